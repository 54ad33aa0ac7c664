/*
 * Feeds a list view with three sections, my challenges, other challenges and history, each shown
 * only when non-empty and preceded by a title row. getCount, getItem and sectionTitle all map a
 * flat position onto the sections by one rule: in that fixed order, a non-empty section takes its
 * size plus one header row. getView builds a title TextView when getItem returns null, a challenge
 * row for BattleRecord items and a history row for TableRow items, attaching listeners that report
 * taps through clickListener. setData must run before the list asks for counts, because the lists
 * start unset.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.BattleRecord;
import com.dallevel.arenahd.model.TableRow;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Adapter for the war records, including my challenges, other challenges and war history.
 */
public class WarListAdapter extends BaseAdapter {
	
	/**
	 * First section; ReplayClickListener also reads this and otherChallenges to subtract their
	 * sizes.
	 */
	ArrayList myChallenges;
	ArrayList otherChallenges;
	private ArrayList historyWars;
	/** Current war state of the group. */
	private int warState;
	private Context context;
	
	/**
	 * Receiver for the taps reported by the row listener classes; set through setListener and
	 * needed once any row or button is clicked.
	 */
	GuildActionCallback clickListener;
	
	public WarListAdapter(Context context){
		this.context = context;
	}
	
	/** Get the section title. */
	private String sectionTitle(int position) {
        // A non-empty section spans its items plus one header, so position turns negative only
        // inside that section. Example: my 2, other 1, position 3 becomes 0, then -2, giving the
        // other-challenges title.
        if(!myChallenges.isEmpty()) {
			position -= myChallenges.size() + 1;
			if(position < 0)
				return context.getString(R.string.txt_my_challenge, myChallenges.size());
		}
		
		if(!otherChallenges.isEmpty()) {
			position -= otherChallenges.size() + 1;
			if(position < 0)
				return context.getString(R.string.txt_challenge_other, otherChallenges.size());
		}
		
		return context.getString(R.string.txt_history_war, historyWars.size());
	}
	
	public void setListener(GuildActionCallback listener) {
		this.clickListener = listener;
	}
	
	/**
	 * Stores the lists as given; none may be null, because every count and lookup calls isEmpty or
	 * size on them.
	 */
	@SuppressWarnings("rawtypes")
	public void setData(ArrayList myChallenges, ArrayList otherChallenges, 
			ArrayList historyWars, int warState) { 
		
		this.myChallenges = myChallenges;
		this.otherChallenges = otherChallenges;
		this.historyWars = historyWars;
		this.warState = warState;
	}
	
    @Override
    public int getCount() {
    	// Example: 2 my challenges, 0 others and 3 history rows give 3 + 0 + 4 = 7 rows.
    	return (myChallenges.isEmpty() ? 0 : myChallenges.size() + 1) + 
    			(otherChallenges.isEmpty() ? 0 : otherChallenges.size() + 1) + 
    			(historyWars.isEmpty() ? 0 : historyWars.size() + 1);
    }

	/** Null if the item's a title header. */
    @Override
    public Object getItem(int position) {
    	// Position 0 is the header of the first non-empty section, whichever that is.
    	if(position == 0)
    		return null;
    	
    	// Skips the first header; then each section returns its item if position falls within it,
    	// returns null for the next header, or steps past both. Example: my 2, other 1, history 3,
    	// position 6 becomes 5, 3, 2, 1, 0, giving historyWars.get(0).
    	position -= 1;
    	if(!myChallenges.isEmpty()) {
    		if(position < myChallenges.size())
    			return myChallenges.get(position);
    		
    		position -= myChallenges.size();
    		if(position == 0)
    			return null;
    		
    		position -= 1;
    	}
    	
    	if(!otherChallenges.isEmpty()) {
    		if(position < otherChallenges.size())
    			return otherChallenges.get(position);
    		
    		position -= otherChallenges.size();
    		if(position == 0)
    			return null;
    		
    		position -= 1;
    	}
    	
    	return historyWars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	if(getCount() == 0)
    		return convertView;
    	
    	// Each branch below builds a fresh view, so convertView is returned only when the item
    	// matches neither record type.
    	View view = convertView;
    	Object item = getItem(position);
    	
    	if(item == null) {
    		TextView title = new TextView(context);
    		view = title;
        	// Header rows get a colour, a size of 24 converted by BitmapCache.toPixels and fake
        	// bold, then the title for their section.
        	title.setTextColor(context.getResources().getColor(R.color.color_1));
        	title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapCache.toPixels(24));
        	title.getPaint().setFakeBoldText(true);
        	
        	title.setText(sectionTitle(position));
    	}
    	else if(item instanceof BattleRecord) {
    		// Whenever myChallenges is non-empty it fills positions 1 to its size, so any
    		// BattleRecord past that range is an incoming challenge.
    		if(position <= myChallenges.size()) {
    			BattleRecord challenge = (BattleRecord) getItem(position);
        		view = View.inflate(context, R.layout.my_challenge_item, null);
        		TextView name_challenge = (TextView) view.findViewById(R.id.name_challenge);
        		TextView state = (TextView) view.findViewById(R.id.state);
        		
        		name_challenge.setText(challenge.getDefender().getName());
        		// Milliseconds left until the challenge timestamp by server time; example:
        		// 5,400,000 ms gives hours 1 and minutes 30.
        		long timeRemain = challenge.getTimestamp() - ServerRequests.getInstance().getServerTime();
        		int hours = (int) (timeRemain/1000/60/60);
        		int minutes = (int) (timeRemain/1000/60) % 60;
				// Status 1 shows the waiting countdown; status 3 shows the battling text with
				// under five minutes left, else the start countdown; other statuses keep the
				// inflated text.
				if(challenge.getStatus() == 1) 
        			state.setText(context.getString(R.string.txt_msg_war_wait, hours, minutes));
				if(challenge.getStatus() == 3) {
					if(timeRemain < 5*60*1000) {
						state.setText(context.getString(R.string.txt_msg_battling));
					} else {
						state.setText(context.getString(R.string.txt_msg_war_start, hours, minutes));
					}
				}
				state.setVisibility(View.VISIBLE);
				view.setOnClickListener(new ChallengeItemClickListener(this, challenge));
				
				ViewHelper.setBackgroundImage(view, R.drawable.bg_guild_enters);
				view.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
				ImageView icon = (ImageView) view.findViewById(R.id.icon);
				ViewHelper.setImage(icon, R.drawable.btn_declarewar);
				ViewHelper.setRelativeMargins(view.findViewById(R.id.tv_challenge), BitmapCache.size10, 0, 0, 0);
				ViewHelper.setRelativeMargins(name_challenge, BitmapCache.size10, 0, BitmapCache.size10, 0);
    		} else {
    			view = View.inflate(context, R.layout.other_challenge_item, null);
        		
    			BattleRecord challenge = (BattleRecord) getItem(position);
        		TextView name_other_challenge = (TextView) view.findViewById(R.id.name_other_challenge);
        		TextView state = (TextView) view.findViewById(R.id.state);
        		ImageView accept = (ImageView) view.findViewById(R.id.accept);
        		ImageView surrender = (ImageView) view.findViewById(R.id.surrender);
        		
        		name_other_challenge.setText(challenge.getAttacker().getName());
        		long timeRemain = challenge.getTimestamp() - ServerRequests.getInstance().getServerTime();
        		int hours = (int) (timeRemain/1000/60/60);
        		int minutes = (int) (timeRemain/1000/60) % 60;
				if(challenge.getStatus() == 1) { 
					// For status 1, war state 3 or 16 replaces the countdown with the accept and
					// surrender buttons; any other war state shows the waiting countdown.
					if(warState != 3 && warState != 16) {
						state.setText(context.getString(R.string.txt_msg_war_wait, hours, minutes));
						state.setVisibility(View.VISIBLE);
					} else {
						state.setVisibility(View.GONE);
						accept.setVisibility(View.VISIBLE);
						surrender.setVisibility(View.VISIBLE);
					}
				}
				// Status 3 hides both buttons and shows the battling or start text, using the same
				// five-minute threshold as my challenges.
				if(challenge.getStatus() == 3) {
					if(timeRemain < 5*60*1000) {
						state.setText(context.getString(R.string.txt_msg_battling));
					} else {
						state.setText(context.getString(R.string.txt_msg_war_start, hours, minutes));
					}
					state.setVisibility(View.VISIBLE);
					accept.setVisibility(View.GONE);
					surrender.setVisibility(View.GONE);
				}
				// Listeners are attached whatever the status; a button hidden with GONE receives
				// no clicks.
				accept.setOnClickListener(new AcceptChallengeListener(this, challenge));
				surrender.setOnClickListener(new SurrenderListener(this, challenge));
				view.setOnClickListener(new OpponentClickListener(this, challenge));
				
	    		ViewHelper.setBackgroundImage(view, R.drawable.bg_guild_enters);
				view.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
				ImageView icon = (ImageView) view.findViewById(R.id.icon);
				ViewHelper.setImage(icon, R.drawable.btn_declarewar);
				ViewHelper.setRelativeMargins(view.findViewById(R.id.tv_vs), BitmapCache.size10, 0, 0, 0);
				ViewHelper.setRelativeMargins(name_other_challenge, BitmapCache.size10, 0, BitmapCache.size10, 0);
				ViewHelper.setImage(accept, R.drawable.start_war);
				ViewHelper.setRelativeMargins(accept, 0, 0, BitmapCache.size40, 0);
				accept.setPadding(BitmapCache.size20, 0, BitmapCache.size20, 0);
				surrender.setPadding(BitmapCache.size20, 0, 0, 0);
				ViewHelper.setImage(surrender, R.drawable.surrender);
				ViewHelper.setRelativeMargins(surrender, 0, 0, BitmapCache.size10, 0);
    		}
    	}
    	else if(item instanceof TableRow) {
    		view = View.inflate(context, R.layout.group_battle_item, null);
    		TextView tv_war = (TextView) view.findViewById(R.id.tv_war);
    		TextView tv_time = (TextView) view.findViewById(R.id.time);
    		TextView tv_win = (TextView) view.findViewById(R.id.tv_win);
    		TextView tv_lose = (TextView) view.findViewById(R.id.tv_lose);
    		
    		TableRow row = (TableRow) getItem(position);
    		tv_win.setText(context.getString(R.string.txt_msg_battle_win) +" "+ row.getCost());
    		tv_lose.setText(context.getString(R.string.txt_msg_battle_lose) +" "+ row.getDuration());
    		tv_war.setText(row.getDescription());
    		
        	SimpleDateFormat fmt = new SimpleDateFormat(context.getString(R.string.txt_msg_ymd));
        	// Shows the latest timestamp among the row's options; getOptions must hold at least
        	// one BattleRecord, as its first entry seeds the maximum.
        	long maxTime = ((BattleRecord) row.getOptions().get(0)).getTimestamp();
        	for(BattleRecord duel : (ArrayList<BattleRecord>) row.getOptions()) {
        		if(duel.getTimestamp() > maxTime) 
        			maxTime = duel.getTimestamp();
        	}
        	tv_time.setText(fmt.format(maxTime));
        	
    		// The click maps this position back to a history index through ReplayClickListener.
    		view.setOnClickListener(new ReplayClickListener(this, position));
    		
    		ViewHelper.setBackgroundImage(view, R.drawable.bg_guild_enters);
    		view.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			ViewHelper.setImage(icon, R.drawable.icon_guild_replay);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.tv_vs), BitmapCache.size10, 0, 0, 0);
			ViewHelper.setRelativeMargins(tv_time, BitmapCache.size20, 0, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(tv_lose, BitmapCache.size20, 0, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(tv_war, BitmapCache.size10, 0, BitmapCache.size10, 0);
    	}
    	return view;
    }
}
