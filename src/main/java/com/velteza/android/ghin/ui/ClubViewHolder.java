/*
 * Dashboard card showing a club's name and logo, with background and text colours chosen by the
 * club's theme and a button that notifies listener.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class ClubViewHolder extends DashItemView {

    private TextView nameView;

    private ImageView logoView;

    private Button button;

    ClubButtonListener listener;

    public ClubViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_club);
    }

    @Override
    protected void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.dash_item_club_name);
        logoView = (ImageView) view.findViewById(R.id.dash_item_club_logo);
        button = (Button) view.findViewById(R.id.dash_item_club_button);
        button.setOnClickListener(new ClubButtonClickListener(this));
    }

    /**
     * Theme 1 gets the black_25_alpha background with white text; any other theme value gets
     * white_25_alpha with black text. Both the name and the button take the same background.
     */
    public void bindClub(Activity activity, Club club) {
        nameView.setText(club.clubName);
        // Logo loading is delegated to ImageLoader, with the activity as context.
        ImageLoader.loadImage(activity, club.imageUrl, logoView);
        int backgroundColor = 1 == club.theme ?
                activity.getResources().getColor(R.color.black_25_alpha) :
                activity.getResources().getColor(R.color.white_25_alpha);
        nameView.setTextColor(1 == club.theme ? Color.WHITE : Color.BLACK);
        button.setBackgroundColor(backgroundColor);
        nameView.setBackgroundColor(backgroundColor);
    }

    public void setListener(ClubButtonListener listener) {
        this.listener = listener;
    }
}
