/*
 * Dialog that picks a golfer by GHIN number, by name and state, from a saved partner list, or by
 * manual entry, then hands the Golfer to a GolferSelectionListener and closes. onCreate reads the
 * newInstance arguments, and onCreateView uses them to decide which mode segments exist, the
 * preselected state and the title. GHIN, name and partner searches run in LookupTask, which owns
 * progressDialog and calls showResults. A partner match or a single result is selected at once;
 * other result sets fill a list whose taps also select. selectGolfer may first save a partner
 * record, then notifies the listener and dismisses.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ghin.util.RegexTextWatcher;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ncga.R;

import java.util.List;

public class HandicapLookupFragment extends DialogFragment implements OnClickListener, OnItemClickListener,
    OnCheckedChangeListener, PartnerSelectListener {

  private GolferSelectionListener callbacks;
  /**
   * Package-visible so LookupTask can use its window token to hide the keyboard.
   */
  EditText ghinEdit;
  private ViewGroup ghinLayout;
  private ViewGroup manualLayout;
  private View formView;
  private EditText lastNameEdit;
  private EditText manualFirstNameEdit;
  private EditText manualHcpEdit;
  private EditText firstNameEdit;
  /**
   * LookupTask creates and shows this before each search and dismisses it when the search
   * finishes.
   */
  ProgressDialog progressDialog;
  private HandicapLookupAdapter resultAdapter;
  private ListView resultList;
  private ViewGroup nameStateLayout;
  private ViewGroup partnersLayout;
  private SpinnerHelper stateSpinner;
  private boolean allowManual;
  private String ownerGhinNumber;
  /**
   * Set while a partner's GHIN search runs; showResults matches against it, and selectGolfer saves
   * and clears it.
   */
  private UserPartner partner;
  private String stateAbbr;
  private boolean showPartnerList;
  private String title;

  /**
   * onCreate(Bundle) reads these keys back. priorityStateAbbr is stored as "golfer_state_abbr".
   */
  public static HandicapLookupFragment newInstance(String title, String priorityStateAbbr,
                                                   String ownerGhinNumber, boolean showPartnerList, boolean allowManual) {
    HandicapLookupFragment dialog = new HandicapLookupFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("golfer_state_abbr", priorityStateAbbr);
    args.putString("owner_ghin_number", ownerGhinNumber);
    args.putBoolean("show_partner_list", showPartnerList);
    args.putBoolean("allow_manual", allowManual);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Each call starts a new task; a non-empty GHIN number makes LookupTask search by number, and
   * otherwise it searches by name and state.
   */
  private void startLookup(String ghinNumber, String firstName, String lastName, String stateAbbr) {
    new LookupTask(this, ghinNumber, firstName, lastName, stateAbbr).execute();
  }

  void showResults(List<Golfer> golfers) {
    // A partner lookup is matched on association, club and service ids, not on GHIN number; the
    // first golfer with all three equal is selected.
    if (partner != null) {
      for (Golfer golfer : golfers) {
        if ((golfer.golferAssocId == partner.golferAssocId) &&
            (golfer.golferClubId == partner.golferClubId) &&
            (golfer.golferServiceId == partner.golferServiceId)) {
          selectGolfer(golfer);
          return;
        }
      }
    }

    // Any other count, including zero, swaps the form for the result list.
    if (golfers.size() == 1) {
      selectGolfer(golfers.get(0));
    } else {
      formView.setVisibility(View.GONE);
      partnersLayout.setVisibility(View.GONE);
      resultList.setVisibility(View.VISIBLE);

      Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_exit);
      formView.startAnimation(anim);
      anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_enter);
      resultList.startAnimation(anim);
      // A fresh adapter is built for each result set; onItemClick reads golfers from it by
      // position.
      resultAdapter = new HandicapLookupAdapter(getActivity(), golfers);
      resultList.setAdapter(resultAdapter);
    }
  }

  public void lookupByGhin() {
    String ghinNumber = ghinEdit.getText().toString();
    // An empty GHIN field does nothing and shows no message.
    if (!TextUtils.isEmpty(ghinNumber)) {
      startLookup(ghinNumber, null, null, null);
    }
  }

  public void lookupByNameState() {
    String lastName = lastNameEdit.getText().toString();
    String firstName = firstNameEdit.getText().toString();
    String stateAbbr = stateSpinner.getSelectedValue();
    // Last name and state are required; an empty first name is still sent.
    if (!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(stateAbbr)) {
      startLookup(null, firstName, lastName, stateAbbr);
    }
  }

  public void lookupManual() {
    String firstName = manualFirstNameEdit.getText().toString();
    String hcp = manualHcpEdit.getText().toString();
    // Builds a Golfer locally without a search: blank last name and GHIN number, gender "U", and
    // the handicap text as typed.
    if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(hcp)) {
      Golfer golfer = new Golfer();
      golfer.firstName = firstName;
      golfer.lastName = "";
      golfer.hcpIndexDisplay = hcp;
      golfer.gender = "U";
      golfer.ghinNumber = "";
      selectGolfer(golfer);
    }
  }

  // Builds the lookup form: GHIN number, name/state, manual entry and partner list modes.
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_handicap_lookup, container, false);
    partnersLayout =
        (ViewGroup) view.findViewById(R.id.handicap_lookup_layout_partners);
    formView = view.findViewById(R.id.handicap_lookup_form);
    ghinLayout = (ViewGroup) view.findViewById(R.id.handicap_lookup_layout_ghin);
    ghinEdit = (EditText) ghinLayout.findViewById(R.id.handicap_lookup_edit_ghin);
    // The keyboard action on each field runs that mode's lookup, the same as the matching button.
    ghinEdit.setOnEditorActionListener(new GhinEditorActionListener(this));

    manualLayout = (ViewGroup) view.findViewById(R.id.handicap_lookup_layout_manual);
    manualFirstNameEdit =
        (EditText) manualLayout.findViewById(R.id.handicap_lookup_manual_edit_first_name);
    manualHcpEdit =
        (EditText) manualLayout.findViewById(R.id.handicap_lookup_manual_edit_hcp_index);
    manualHcpEdit.addTextChangedListener(new RegexTextWatcher(
        "^(NH)|(\\+|((\\+?\\d\\d?)(\\.|\\.\\d)?[A-Za-z]?))?$"));
    manualHcpEdit.setOnEditorActionListener(new HcpEditorActionListener(this));

    nameStateLayout = (ViewGroup) view.findViewById(R.id.handicap_lookup_layout_name_state);
    firstNameEdit = (EditText) nameStateLayout.findViewById(R.id.handicap_lookup_edit_first);
    firstNameEdit.setOnEditorActionListener(new NameEditorActionListener(this));
    lastNameEdit = (EditText) nameStateLayout.findViewById(R.id.handicap_lookup_edit_last);

    Button b = (Button) view.findViewById(R.id.handicap_lookup_btn_lookup_ghin);
    b.setOnClickListener(this);
    b = (Button) view.findViewById(R.id.handicap_lookup_btn_lookup_name_state);
    b.setOnClickListener(this);
    b = (Button) view.findViewById(R.id.handicap_lookup_manual_btn_continue);
    b.setOnClickListener(this);

    resultList = (ListView) view.findViewById(R.id.handicap_lookup_result_list);
    resultList.setOnItemClickListener(this);

    // Row 0 holds labels and row 1 holds the matching codes in the same order. stateAbbr comes
    // from the arguments read in onCreate(Bundle).
    String[][] stateOptions = GhinSyncManager.getPriorityStateOptions(getActivity(), stateAbbr);
    String[] stateLabels = stateOptions[0];
    String[] stateCodes = stateOptions[1];
    Spinner spinner = (Spinner) nameStateLayout.findViewById(R.id.handicap_lookup_spinner_state);
    stateSpinner = new SpinnerHelper(spinner, stateLabels, stateCodes,
        getString(R.string.handicap_lookup_default_state));
    // Preselects the state from the arguments when one was given.
    if (!TextUtils.isEmpty(stateAbbr)) {
      stateSpinner.selectValue(stateAbbr);
    }

    SegmentedGroup mode =
        (SegmentedGroup) view.findViewById(R.id.handicap_lookup_selector);
    mode.setTintColor(Color.DKGRAY);
    // The listener is set before any check call, so the initial check below runs onCheckedChanged
    // and shows only that mode's layout.
    mode.setOnCheckedChangeListener(this);
    if (!allowManual) {
      mode.removeView(mode.findViewById(R.id.handicap_lookup_mode_manual));
      mode.updateChildren();
    }

    // Partner mode needs both the flag and an owner GHIN number; without either, the dialog opens
    // in GHIN mode.
    if (!showPartnerList || TextUtils.isEmpty(ownerGhinNumber)) {
      mode.removeView(mode.findViewById(R.id.handicap_lookup_mode_partners));
      mode.updateChildren();
      mode.check(R.id.handicap_lookup_mode_ghin);
    } else {
      String emptyText = getString(R.string.handicap_lookup_partners_empty);
      // The partner list is placed into partnersLayout as a child fragment, and partner mode opens
      // first.
      PartnerListFragment f = PartnerListFragment.newInstance(ownerGhinNumber, emptyText);
      getChildFragmentManager().beginTransaction()
          .replace(R.id.handicap_lookup_layout_partners, f).commit();
      mode.check(R.id.handicap_lookup_mode_partners);
    }

    TextView titleTV = (TextView) view.findViewById(R.id.handicap_lookup_title);
    titleTV.setText(title);

    // Cancel closes the dialog without selecting a golfer.
    view.findViewById(R.id.handicap_lookup_btn_cancel).setOnClickListener(
        new LookupCancelClickListener(this));

    return view;
  }

  // Resolves the callbacks from the parent fragment, falling back to the activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Fragment fragment = getParentFragment();
    if ((fragment != null) && (fragment instanceof GolferSelectionListener)) {
      this.callbacks = ((GolferSelectionListener) fragment);
    } else if ((activity instanceof GolferSelectionListener)) {
      this.callbacks = ((GolferSelectionListener) activity);
    } else {
      // Attaching fails when neither the parent fragment nor the activity can receive the selected
      // golfer.
      throw new IllegalStateException(
          "Activity or parent fragment must implement fragment's callbacks.");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // These keys are the ones newInstance writes; a missing boolean reads as false.
    title = args.getString("title");
    stateAbbr = args.getString("golfer_state_abbr");
    ownerGhinNumber = args.getString("owner_ghin_number");
    showPartnerList = args.getBoolean("show_partner_list");
    allowManual = args.getBoolean("allow_manual");

    // Keeps the keyboard hidden in the activity's window when the dialog opens.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  /**
   * While a partner search is pending, the found golfer is saved as a new UserPartner for the same
   * owner, keeping the old record's calcPosition and publicViewOnly. partner is then cleared, so
   * later selections don't save again.
   */
  public void selectGolfer(Golfer golfer) {
    if (partner != null) {
      UserPartner dbPartner = new UserPartner(partner.ownerGhinNumber, golfer);
      dbPartner.calcPosition = partner.calcPosition;
      dbPartner.publicViewOnly = partner.publicViewOnly;
      ContentValues cv = new ContentValues();
      dbPartner.toContentValues(cv);
      getActivity().getContentResolver().insert(UserPartner.contentUri, cv);
      partner = null;
    }

    // callbacks is null after onDetach(), so a late selection notifies nobody.
    if (callbacks != null) {
      callbacks.onGolferSelected(golfer);
    }
    dismiss();
  }

  /**
   * Remembers the partner so showResults can pick the matching golfer, then searches by the
   * partner's GHIN number.
   */
  public void onPartnerSelected(UserPartner partner) {
    this.partner = partner;
    // The search reuses startLookup, so the usual progress dialog and result handling apply.
    startLookup(partner.ghinNumber, null, null, null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A plain themed Dialog; the title and cancel button come from the inflated layout instead.
    return new Dialog(getActivity(), R.style.Ghin_Theme_GhinModalDialog);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    callbacks = null;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // All four layouts are hidden first, then only the checked mode's layout is shown; an unknown
    // id leaves all of them hidden.
    partnersLayout.setVisibility(View.GONE);
    ghinLayout.setVisibility(View.GONE);
    nameStateLayout.setVisibility(View.GONE);
    manualLayout.setVisibility(View.GONE);
    switch (checkedId) {
      case R.id.handicap_lookup_mode_partners:
        partnersLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.handicap_lookup_mode_ghin:
        ghinLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.handicap_lookup_mode_name_state:
        nameStateLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.handicap_lookup_mode_manual:
        manualLayout.setVisibility(View.VISIBLE);
    }
  }

  public void onClick(View v) {
    if (v.getId() == R.id.handicap_lookup_btn_lookup_ghin) {
      lookupByGhin();
    } else if (v.getId() == R.id.handicap_lookup_btn_lookup_name_state) {
      lookupByNameState();
    } else if (v.getId() == R.id.handicap_lookup_manual_btn_continue) {
      lookupManual();
    }
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Positions index the adapter built in showResults.
    Golfer result = (Golfer) resultAdapter.getItem(position);
    selectGolfer(result);
  }

  // Makes the dialog full width and pans the window for the soft keyboard.
  @Override
  public void onResume() {
    super.onResume();
    Window w = getDialog().getWindow();
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    w.setLayout(-1, -2);
    // Pans the dialog window for the keyboard. The hidden-state mode set in onCreate(Bundle) was applied
    // to the activity's window.
    w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }
}
