/*
 * Team match home screen that shows a message and routes seven buttons to other screens through
 * navigate. onCreateView registers this fragment as the click listener on each button. onClick
 * then maps the clicked view id to a destination number, with optional arguments.
 */
package com.velteza.android.ghin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ncga.R;

public class TeamMatchFragment extends BaseGolferFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedState) {
        View view = inflater.inflate(R.layout.frag_team_match, parent, false);
        TextView description = (TextView) view.findViewById(R.id.team_match_description);
        // The description text is the session's app extension value stored under the key
        // gtmMessage.
        description.setText(SessionSettings.getInstance(getActivity()).getAppExt("gtmMessage"));
        view.findViewById(R.id.team_match_btn_schedule).setOnClickListener(this);
        view.findViewById(R.id.team_match_btn_results).setOnClickListener(this);
        view.findViewById(R.id.team_match_btn_scorecards).setOnClickListener(this);
        view.findViewById(R.id.team_match_btn_playoffs).setOnClickListener(this);
        view.findViewById(R.id.team_match_btn_challenges).setOnClickListener(this);
        view.findViewById(R.id.team_match_btn_scouting_report).setOnClickListener(this);
        view.findViewById(R.id.team_match_btn_club_policies).setOnClickListener(this);
        return view;
    }
    
    @Override
    public void onClick(View v) {
        // Schedule and Results both open destination 36 and differ only in the forward_to_results
        // flag, which the division picker reads to choose between schedule and results mode. The
        // other buttons pass no arguments, and an unknown id does nothing.
        switch (v.getId()) {
            case R.id.team_match_btn_schedule: {
                Bundle args = new Bundle();
                args.putBoolean("forward_to_results", false);
                navigate(36, args);
                break;
            }
            case R.id.team_match_btn_results: {
                Bundle args = new Bundle();
                args.putBoolean("forward_to_results", true);
                navigate(36, args);
                break;
            }
            case R.id.team_match_btn_scorecards: {
                navigate(37, null);
                break;
            }
            case R.id.team_match_btn_playoffs: {
                navigate(44, null);
                break;
            }
            case R.id.team_match_btn_challenges: {
                navigate(43, null);
                break;
            }
            case R.id.team_match_btn_scouting_report: {
                navigate(50, null);
                break;
            }
            case R.id.team_match_btn_club_policies: {
                navigate(48, null);
                break;
            }
            default:
        }
    }
}
