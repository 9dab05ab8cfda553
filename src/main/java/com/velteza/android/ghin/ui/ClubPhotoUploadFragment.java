/*
 * Lets a member take or pick a photo, preview it with a caption, and submit it as a club photo
 * upload task. The camera and gallery buttons call capturePhoto and pickPhoto, which start
 * activities whose results arrive in onActivityResult. A usable photo ends up in mPhotoPath and
 * goes to showPreview, which swaps the choice buttons for the share button and caption field. The
 * share button calls uploadPhoto, which submits a task through the shared ServiceManager under a
 * per-club tag, and onTaskResult follows that task's progress. The camera path is also kept in
 * shared preferences so the preview can be restored when the view is rebuilt.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.ImageUtils;
import com.velteza.android.ncga.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClubPhotoUploadFragment extends android.support.v4.app.Fragment implements
        TaskListener {

    /**
     * Read from the arguments in onCreate. Its id builds the task tag, and its color, theme and
     * disclaimer style the screen.
     */
    private Club mClub;

    /**
     * Absolute path of the photo being previewed and uploaded. It is set by capturePhoto, by the
     * gallery result or from the saved preference.
     */
    private String mPhotoPath;

    private TextView mDisclaimerView;

    private TextView mPhotoButton;

    private TextView mGalleryButton;

    private TextView mShareButton;

    private ImageView mPreview;

    private EditText mCaptionEdit;

    private View mCaptionLayout;

    private View mRootView;

    private ServiceManager mServiceManager;

    /**
     * Created on the first in-progress status, and dismissed on completion, on failure or on
     * pause.
     */
    private ProgressDialog mProgressDialog;

    public static ClubPhotoUploadFragment newInstance(Club club) {
        ClubPhotoUploadFragment frag = new ClubPhotoUploadFragment();

        Bundle args = new Bundle();

        args.putParcelable("club", club);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Builds an empty JPG file named img_ plus a year-to-second timestamp. It goes under
     * Android/data/<package>/img on mounted external storage, or under the app's files directory
     * otherwise. Returns null if creation throws IOException. Two calls within the same second
     * produce the same name, and the existing file is then returned as is.
     */
    private File createImageFile() {
        String time =
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String imageFileName = "img_" + time + ".JPG";
        File file = null;
        String imageFolderPath = null;

        if (
                Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
            imageFolderPath =
                    Environment.getExternalStorageDirectory()
                            + File.separator + "Android/data"
                            + File.separator + getActivity()
                            .getPackageName() + File.separator
                            + "img";
        } else {
            imageFolderPath = getActivity().getFilesDir()
                    + File.separator + "img";
        }

        file =
                new File(imageFolderPath + File.separator
                        + imageFileName);
        try {
            if (!file.exists()) {
                // The img folder may not exist yet, so its parent directories are created before
                // the file.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            Log.e("Ghin", "Could not create file", e);
            file = null;
        }

        return file;
    }

    /**
     * Does nothing when no image file can be created, so no camera activity starts. The camera
     * writes into the given file, and the result comes back to onActivityResult with request code
     * 2.
     */
    public void capturePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File imageFile = createImageFile();

        if (imageFile != null) {
            mPhotoPath = imageFile.getAbsolutePath();

            // Save the image path in preferences in case the activity is destroyed between the time
            // user starts taking the picture and we get the result
            saveImagePath(getActivity(), mPhotoPath);

            Uri uri = Uri.fromFile(imageFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            startActivityForResult(intent, 2);
        }
    }

    /**
     * Decodes the photo sampled to fit the screen width in both dimensions, for example within
     * 1080 by 1080 on a 1080-pixel-wide screen. It then passes the bitmap through
     * ImageUtils.rotateImage and switches the screen from choosing a photo to sharing it.
     */
    private void showPreview() {
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int size = dm.widthPixels;

        Bitmap bitmap = ImageUtils.decodeSampledFile(mPhotoPath, size, size);

        bitmap = ImageUtils.rotateImage(getActivity(), bitmap, mPhotoPath);

        mPreview.setImageBitmap(bitmap);

        mPhotoButton.setVisibility(View.GONE);
        mGalleryButton.setVisibility(View.GONE);
        mShareButton.setVisibility(View.VISIBLE);

        mCaptionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the whole file in one channel transfer; failures are only logged, and the caller
     * compares file lengths to detect them.
     */
    private void copyFile(File source, File target) {
        try {
            FileChannel inChannel = new FileInputStream(source).getChannel();
            FileChannel outChannel = new FileOutputStream(target).getChannel();

            outChannel.transferFrom(inChannel, 0, inChannel.size());

            inChannel.close();
            outChannel.close();
        } catch (FileNotFoundException e) {
            Log.e("Ghin", "file not found", e);
        } catch (IOException e) {
            Log.e("Ghin", "unable to copy file", e);
        }
    }

    /**
     * The picked image comes back with request code 1, which the gallery branch of
     * onActivityResult handles.
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, 1);
    }

    /**
     * Storing null removes the image_path key, so getSavedImagePath then returns null.
     */
    public static void saveImagePath(Context context, String path) {
        SharedPreferences prefs = context.getSharedPreferences("club_photo_upload",
                Context.MODE_PRIVATE);

        prefs.edit().putString("image_path", path).apply();
    }

    /**
     * Read in onViewCreated to restore a camera preview. Returns null when nothing was saved or
     * after uploadPhoto cleared the path.
     */
    public static String getSavedImagePath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("club_photo_upload",
                Context.MODE_PRIVATE);

        return prefs.getString("image_path", null);
    }

    /**
     * Looks up the file path of the picked image in the MediaStore DATA column. Returns null if
     * the query yields no cursor or no rows, and closes the cursor whenever one is returned.
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        String[] data = new String[]{MediaStore.Images.Media.DATA};

        Cursor cursor = getActivity().getContentResolver().query(uri, data, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                path = cursor.getString(column);
            }

            cursor.close();
        }

        return path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        mRootView =
                inflater.inflate(R.layout.frag_club_photo_upload, parent,
                        false);

        mDisclaimerView = (TextView) mRootView
                .findViewById(R.id.club_photo_upload_disclaimer);
        mPhotoButton =
                (TextView) mRootView
                        .findViewById(R.id.club_photo_upload_btn_photo);
        mGalleryButton =
                (TextView) mRootView
                        .findViewById(R.id.club_photo_upload_btn_gallery);
        mShareButton =
                (TextView) mRootView
                        .findViewById(R.id.club_photo_upload_btn_share);

        mPreview =
                (ImageView) mRootView
                        .findViewById(R.id.club_photo_upload_preview);

        mCaptionEdit =
                (EditText) mRootView
                        .findViewById(R.id.club_photo_upload_edit_caption);

        mCaptionLayout =
                mRootView.findViewById(R.id.club_photo_upload_caption_layout);

        // Each listener only forwards its click to capturePhoto, pickPhoto or uploadPhoto on this
        // fragment.
        mPhotoButton.setOnClickListener(new CameraClickListener(this));
        mGalleryButton.setOnClickListener(new GalleryClickListener(this));
        mShareButton.setOnClickListener(new ShareClickListener(this));

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null saved path means a camera photo was taken but not yet uploaded, so its
        // preview is shown again.
        String path = getSavedImagePath(getActivity());

        if (path != null) {
            mPhotoPath = path;
            showPreview();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        mClub = getArguments().getParcelable("club");

        mServiceManager = ServiceManager.getInstance();

        // Upload results for this per-club tag are delivered to onTaskResult; for example, club id
        // 42 uses club_photo_upload_42.
        mServiceManager.registerListener("club_photo_upload_" + mClub.clubId, this);
    }

    /**
     * A non-empty club color replaces the root background, and Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse. The switch has only a default branch,
     * so the disclaimer text is set for every theme value.
     */
    public void applyClubTheme() {
        if (!TextUtils.isEmpty(mClub.color)) {
            mRootView.setBackgroundColor(Color.parseColor(mClub.color));
        }

        int theme = mClub.theme;

        switch (theme) {

            default:
                mDisclaimerView.setText(mClub.photoUploadDisclaimer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here pairs with unregisterListener in onPause, so task results are routed to
        // this fragment only while it is resumed. notifyTag is then called for the same tag.
        mServiceManager.registerListener("club_photo_upload_" + mClub.clubId, this);

        mServiceManager.notifyTag("club_photo_upload_" + mClub.clubId);

        Association assoc = ((MainActivity) getActivity()).association;

        AnalyticsReporter.reportEvent(getActivity(), 2,
                21, assoc, mClub, new String[]{
                        Long.toString(mClub.ghinAssocId), Long.toString(mClub.ghinClubId),
                        mClub.clubName});

        // Runs on each resume and reads views created in onCreateView.
        applyClubTheme();
    }

    @Override
    public void onPause() {
        // Clearing the field lets the next in-progress status after resuming create a new dialog.
        mServiceManager.unregisterListener("club_photo_upload_" + mClub.clubId);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current photo and screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picked from the gallery
                case 1:
                    String path = getPathFromUri(data.getData());

                    // The picked image is copied into a new file in the img folder, so the
                    // uploaded path refers to that copy rather than the gallery's file.
                    File target = createImageFile();

                    // Nothing to copy without a source path or a target file
                    if (path == null || target == null) {
                        break;
                    }

                    File source = new File(path);

                    copyFile(source, target);

                    // A failed copy leaves the target empty or short, for example 0 or 1024 bytes
                    // against a 4096-byte source, and the preview is then skipped. The empty
                    // target file stays on disk.
                    if (target.length() == 0 || target.length() != source.length()) {
                        break;
                    }

                    // Unlike the camera path, this path is not saved to preferences, so a rebuilt
                    // view does not restore it.
                    mPhotoPath = target.getAbsolutePath();

                    showPreview();
                    break;

                // taken with the camera
                case 2:
                    // Uses the mPhotoPath set by capturePhoto, or restored from preferences in
                    // onViewCreated, because the camera wrote into that file.
                    showPreview();
                    break;
            }
        }
    }

    /**
     * Hides the keyboard, then submits a task carrying the photo path, the caption text and the
     * roster id from this club's stored login. The task goes under the same per-club tag that
     * onTaskResult listens on.
     */
    final void uploadPhoto() {
        // Clear the saved image path
        saveImagePath(getActivity(), null);

        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(mCaptionEdit.getWindowToken(), 0);

        SessionSettings settings = SessionSettings.getInstance(getActivity());
        // Requires a stored login for this club, because rosterId is read straight from
        // getClubLogin's result.
        long rosterId = settings.getClubLogin(mClub.clubId).rosterId;

        String action = "com.velteza.android.ghin.action.CLUB_PHOTO_UPLOAD";
        Task task = new Task(GhinService.class);

        task.setAction(action);
        task.getExtras().putString("com.velteza.android.ghin.extra.PHOTO_PATH", mPhotoPath);
        task.getExtras().putString("com.velteza.android.ghin.extra.CAPTION",
                mCaptionEdit.getText().toString());
        task.getExtras().putLong("com.velteza.android.ghin.extra.ROSTER_ID", rosterId);

        mServiceManager.submit(getActivity(), "club_photo_upload_" + mClub.clubId, task);
    }

    @Override
    public void onTaskResult(Task task, int status, Bundle info) {
        switch (status) {
            // in progress
            case 2:
            case 3:
                // Repeated in-progress statuses reuse the open dialog instead of stacking new
                // ones.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(getActivity(), R.style.Ghin_AlertDialog);

                    mProgressDialog.setMessage(getString(R.string.club_photo_upload_loading));
                    mProgressDialog.show();
                }

                break;

            // done
            case 4:
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                Association assoc = ((MainActivity) getActivity()).association;
                AnalyticsReporter.reportEvent(getActivity(), 4,
                        0, assoc, mClub, new String[]{
                                Long.toString(mClub.ghinAssocId), Long.toString(mClub.ghinClubId),
                                mClub.clubName});

                // Success closes the hosting activity unless it is already gone or finishing.
                Activity activity = getActivity();

                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }

                break;

            // failed
            case 5:
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                break;
        }
    }
}
