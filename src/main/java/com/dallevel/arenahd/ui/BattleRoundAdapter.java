/*
 * Fills a list with battle rounds. Each row shows up to five attacking and five defending units
 * with their names and levels, a one-based round number and a clickable flag. setRounds replaces
 * the backing list and asks for a redraw. getView then inflates a row or reuses one, keeping its
 * child views in a BattleRoundHolder stored as the view's tag. It clears all twenty unit fields
 * and writes in the round's units, coloring each by the round's isWon flag and its score indices.
 * A tap on the flag goes to RoundClickListener, which reaches the activity through this adapter's
 * activity field.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.BattleRound;
import com.dallevel.arenahd.model.BattleUnit;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class BattleRoundAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setRounds is called. After that the adapter holds
     * the caller's own list rather than a copy of it.
     */
    private ArrayList<BattleRound> rounds = new ArrayList<BattleRound>();
    /**
     * Used here for the inflation context, strings and colors. RoundClickListener also reads it to
     * call fightOrLoad.
     */
    ViewGroupActivity activity;
    final WarReportDialog battlePanel;

    public BattleRoundAdapter( WarReportDialog panelWarReport, ViewGroupActivity activity ) {
        this.battlePanel = panelWarReport;
        this.activity = activity;
    }

    /**
     * A position outside the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public BattleRound getRound( int position ) {
        return rounds.get(position);
    }

    /**
     * Stores the given list reference and tells the attached ListView to rebind its rows.
     */
    public void setRounds( ArrayList<BattleRound> rounds ) {
        this.rounds = rounds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rounds.size();
    }

    @Override
    public Object getItem( int position ) {
        return getRound(position);
    }

    @Override
    public long getItemId( int position ) {
        // The id is just the position, so an id names a different round after the list is
        // replaced.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {

        // With no rounds there is nothing to bind, so the recycled view is returned unchanged,
        // even when it is null.
        if (getCount() == 0) return convertView;

        BattleRoundHolder holder;

        // Only a freshly inflated row looks up its child views and applies padding, the flag image
        // and the 160-wide level columns. A recycled row already has these, and its holder sits in
        // the tag.
        if (convertView == null) {

            convertView = View.inflate( activity.getApplicationContext(), R.layout.battle_round, null );

            holder = new BattleRoundHolder(this);
            holder.attackName1 = (TextView) convertView.findViewById( R.id.tv_attack_name1 );
            holder.attackName2 = (TextView) convertView.findViewById( R.id.tv_attack_name2 );
            holder.attackName3 = (TextView) convertView.findViewById( R.id.tv_attack_name3 );
            holder.attackName4 = (TextView) convertView.findViewById( R.id.tv_attack_name4 );
            holder.attackName5 = (TextView) convertView.findViewById( R.id.tv_attack_name5 );

            holder.defendName1 = (TextView) convertView.findViewById( R.id.tv_defend_name1 );
            holder.defendName2 = (TextView) convertView.findViewById( R.id.tv_defend_name2 );
            holder.defendName3 = (TextView) convertView.findViewById( R.id.tv_defend_name3 );
            holder.defendName4 = (TextView) convertView.findViewById( R.id.tv_defend_name4 );
            holder.defendName5 = (TextView) convertView.findViewById( R.id.tv_defend_name5 );

            holder.attackLv1 = (TextView) convertView.findViewById( R.id.tv_attack_lv1 );
            holder.attackLv2 = (TextView) convertView.findViewById( R.id.tv_attack_lv2 );
            holder.attackLv3 = (TextView) convertView.findViewById( R.id.tv_attack_lv3 );
            holder.attackLv4 = (TextView) convertView.findViewById( R.id.tv_attack_lv4 );
            holder.attackLv5 = (TextView) convertView.findViewById( R.id.tv_attack_lv5 );

            holder.defendLv1 = (TextView) convertView.findViewById( R.id.tv_defend_lv1 );
            holder.defendLv2 = (TextView) convertView.findViewById( R.id.tv_defend_lv2 );
            holder.defendLv3 = (TextView) convertView.findViewById( R.id.tv_defend_lv3 );
            holder.defendLv4 = (TextView) convertView.findViewById( R.id.tv_defend_lv4 );
            holder.defendLv5 = (TextView) convertView.findViewById( R.id.tv_defend_lv5 );

            holder.numRound = (TextView) convertView.findViewById( R.id.num_round );
            holder.flagRound = (ImageView) convertView.findViewById( R.id.flag_round );

            convertView.setTag( holder );

            convertView.setPadding( BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10 );
            
            ViewHelper.setImage( holder.flagRound, R.drawable.pk_ic );
            ViewHelper.setRelativeMargins(holder.flagRound, BitmapCache.size10, 0, BitmapCache.size10, 0);
            ViewHelper.setFixedSize( convertView.findViewById( R.id.def_lv ), 160, LayoutParams.FILL_PARENT );  
            ViewHelper.setFixedSize( convertView.findViewById( R.id.atk_lv ), 160, LayoutParams.FILL_PARENT );    

        } else {

            holder = (BattleRoundHolder) convertView.getTag();
        }
        
        // Rounds are numbered from one, so position 0 shows round 1.
        holder.numRound.setText( activity.getString(R.string.txt_msg_round_num, (position + 1)) );

        final BattleRound round = getRound(position);

        // A new listener is set on every bind, so a recycled row's flag always points at the round
        // it now shows.
        holder.flagRound.setOnClickListener( new RoundClickListener(this, round) );

        // The holder fields are collected into arrays so that slot i on each side matches the unit
        // at index i.
        final TextView[] AttackNames = { holder.attackName1, holder.attackName2, holder.attackName3, holder.attackName4, holder.attackName5 };
        final TextView[] AttackLvs = { holder.attackLv1, holder.attackLv2, holder.attackLv3, holder.attackLv4, holder.attackLv5 };
        final TextView[] defendNames = { holder.defendName1, holder.defendName2, holder.defendName3, holder.defendName4, holder.defendName5 };
        final TextView[] defendLvs = { holder.defendLv1, holder.defendLv2, holder.defendLv3, holder.defendLv4, holder.defendLv5 };

        // All five slots are cleared first, because a recycled row may still show an earlier round
        // and this round may have fewer units.
        for ( int i = 0; i < 5; i++ ) {
            AttackNames[i].setText("");
            AttackLvs[i].setText("");
            defendNames[i].setText("");
            defendLvs[i].setText("");
        }

        // scores holds unit indices. scores.contains(i) autoboxes i to an Integer before
        // comparing.
        ArrayList<Integer> scores = round.getScores();
        boolean isWon = round.isWon();

        ArrayList<BattleUnit> attackers = round.getAttackers();

        // Units listed in scores are highlighted only on the winning side
        for ( int i = 0; i < attackers.size(); i++ ) {

            BattleUnit unit = attackers.get(i);
            AttackNames[i].setText( unit.getName() );
            AttackLvs[i].setText( activity.getString(R.string.txt_required_lv) + unit.getLevel() );

            // Both branches set a color, so a recycled row never keeps an old color. For example,
            // with isWon true and scores [0, 2], attackers 0 and 2 get green_survive and every
            // other attacker gets green_die.
            if (isWon && scores.contains(i))  {
                
                AttackNames[i].setTextColor( activity.getResources().getColor(R.color.green_survive) );
                AttackLvs[i].setTextColor( activity.getResources().getColor(R.color.green_survive) );

            } else {
                
                AttackNames[i].setTextColor( activity.getResources().getColor(R.color.green_die) );
                AttackLvs[i].setTextColor( activity.getResources().getColor(R.color.green_die) );
            }

        }

        ArrayList<BattleUnit> defenders = round.getDefenders();

        // Like the attacker loop, this relies on at most five defenders.
        for ( int i = 0; i < defenders.size(); i++ ) {

            BattleUnit unit = defenders.get(i);
            defendNames[i].setText( unit.getName() );
            defendLvs[i].setText( activity.getString(R.string.txt_required_lv) + unit.getLevel() );

            // This is the reverse of the attacker rule: a defender listed in scores gets
            // green_survive only when isWon is false. When isWon is true, every defender is drawn
            // in green_die.
            if (!isWon && scores.contains(i)) {

                defendNames[i].setTextColor( activity.getResources().getColor(R.color.green_survive) );
                defendLvs[i].setTextColor( activity.getResources().getColor(R.color.green_survive) );

            } else {

                defendNames[i].setTextColor( activity.getResources().getColor(R.color.green_die) );
                defendLvs[i].setTextColor( activity.getResources().getColor(R.color.green_die) );
            }
        }

        return convertView;
    }

}
