/*
 * Binds team standings rows, each showing a team name, wins, losses and points, grouped by an
 * integer section. getGroupKey returns the section, and getGroupTitle formats it through a string
 * resource. bindView shows the header block only on a row whose isFirst flag is set, using
 * getSectionTitle at the cursor's position. newView stores a view holder in the tag so bindView
 * can reuse the looked-up views.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.text.DecimalFormat;

public class TeamMatchResultsAdapter2 extends BaseCursorAdapter {

    /**
     * The "0.0" pattern always prints one decimal, so 3 shows as "3.0" and 2.5 as "2.5". The
     * "0.00" pattern below prints two, so 7 shows as "7.00".
     */
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    public TeamMatchResultsAdapter2(Context context) {
        super(context, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater) {
        
        ViewGroup  view = (ViewGroup) inflater.inflate(R.layout.item_team_match_result, parent, false);
        
        TeamMatchResultsViewHolder holder = new TeamMatchResultsViewHolder(this);
        holder.headerLayout = (ViewGroup) view.findViewById(R.id.item_team_match_result_header);
        holder.teamNameView = (TextView) view.findViewById(R.id.item_team_match_result_team);
        holder.sectionView = (TextView) view.findViewById(R.id.item_team_match_result_section);
        holder.winsView = (TextView) view.findViewById(R.id.item_team_match_result_wins);
        holder.lossesView = (TextView) view.findViewById(R.id.item_team_match_result_losses);
        holder.pointsView = (TextView) view.findViewById(R.id.item_team_match_result_points);
        view.setTag(holder);
        
        view.setOnClickListener(null);

        return view;
    }

    /**
     * The section column is read as an int and boxed, so the group key is an Integer.
     */
    public Integer getSectionId(Cursor cursor) {
        return cursor.getInt(TeamMatchResultsColumns2.section);
    }

    @Override
    public Object getGroupTitle(Context context, Cursor cursor, Object position) {
        return getSectionLabel(context, cursor, (Integer)position);
    }

    /**
     * Here position is the section number used as the group key, not a row index in the list.
     */
    public String getSectionLabel(Context context, Cursor cursor, Integer position) {
        return context.getString(R.string.team_match_results_section, position);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, boolean isFirst) {

    	TeamMatchResultsViewHolder holder = (TeamMatchResultsViewHolder)view.getTag();
        
        holder.teamNameView.setText(cursor.getString(TeamMatchResultsColumns2.team));
        
        // These values are read as floats so fractional values such as 2.5 keep their fraction
        // when formatted.
        float wins = cursor.getFloat(TeamMatchResultsColumns2.wins);
        float losses = cursor.getFloat(TeamMatchResultsColumns2.losses);
        float points = cursor.getFloat(TeamMatchResultsColumns2.points);
        
        holder.winsView.setText(oneDecimalFormat.format(wins));
        holder.lossesView.setText(oneDecimalFormat.format(losses));
        holder.pointsView.setText(twoDecimalFormat.format(points));

        // Only the first row of a section shows the header. Other rows set it to GONE so a reused
        // view does not keep a stale header.
        if (isFirst) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.sectionView.setText((CharSequence) getSectionTitle(cursor.getPosition()));
        } else {
        	holder.headerLayout.setVisibility(View.GONE);
        }
    }

	@Override
	public Object getGroupKey(Cursor cursor) {
		return getSectionId(cursor);
	}
}
