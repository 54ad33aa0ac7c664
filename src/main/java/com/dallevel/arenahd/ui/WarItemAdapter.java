/*
 * Binds a list of BattleRecord wars to rows that set an attacking group beside a defending group:
 * date, names, chairmen, icons and four stat columns for each side. setWars swaps in a list and
 * asks for a redraw. getView inflates a row and sets its margins once, then on every bind picks a
 * layout from the record's status, fills in texts and images, and attaches three click listeners.
 * Those listeners reach back through the dialog field to the WarsDialog's title and activity, so
 * dialog has to be the WarsDialog that hosts this list.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.BattleRecord;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class WarItemAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setWars is called. After that the adapter holds
     * the caller's own list.
     */
    private ArrayList<BattleRecord> wars = new ArrayList<BattleRecord>();
    final WarsDialog owner;
    /**
     * getView reads it for the inflation context and colors. The three click listeners read it for
     * the title and the activity.
     */
    WarsDialog dialog;

    public WarItemAdapter( WarsDialog warsDialog, WarsDialog dialog ) {
        this.owner = warsDialog;
        this.dialog = dialog;
    }

    public BattleRecord getWar( int position ) {
        return wars.get(position);
    }
    
    /**
     * Gives a label a fixed width of 110 with wrap-content height, and gives its value view a left
     * margin of BitmapCache.size10. Every stat row therefore gets the same label width.
     */
    public void layoutRow( View view, int itemId, int valueId ) {

        ViewHelper.setFixedSize( view.findViewById( itemId ), 110, LayoutParams.WRAP_CONTENT );
        ViewHelper.setRelativeMargins( view.findViewById( valueId ), BitmapCache.size10, 0, 0, 0 );

    }

    /**
     * Stores the given list reference and tells the attached ListView to rebind its rows.
     */
    public void setWars( ArrayList<BattleRecord> wars ) {
        this.wars = wars;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wars.size();
    }

    @Override
    public Object getItem( int position ) {
        return getWar(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {

        // With no wars there is nothing to bind, so the recycled view is returned unchanged, even
        // when it is null.
        if ( getCount() == 0 ) return convertView;

        // Margins, the battle flag image and the stat row layout are applied only when a row is
        // first inflated. Recycled rows already have them.
        if ( convertView == null ) {

            convertView = View.inflate( dialog.getActivity().getApplicationContext(), R.layout.war_item, null );
            convertView.setPadding( BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10 );

            ViewHelper.setRelativeMargins( convertView.findViewById( R.id.time ), BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20 );
            ViewHelper.setLinearMargins( convertView.findViewById( R.id.tv_time ), 0, BitmapCache.size40, 0, BitmapCache.size40 );
            ViewHelper.setImage( (ImageView) convertView.findViewById( R.id.flag_battle ), R.drawable.pk_ic );
            ViewHelper.setRelativeMargins( convertView.findViewById( R.id.flag_win ), 0, BitmapCache.size10, 0, 0 );

            ViewHelper.setRelativeMargins( convertView.findViewById( R.id.rl_group1 ), 0, 0, BitmapCache.size50, 0 );
            layoutRow( convertView, R.id.tv_all, R.id.num_all );
            layoutRow( convertView, R.id.tv_killed, R.id.num_killed );
            layoutRow( convertView, R.id.tv_point, R.id.num_point );
            layoutRow( convertView, R.id.tv_bonus, R.id.num_bonus );
            
            ViewHelper.setRelativeMargins( convertView.findViewById( R.id.flag_surrender ), 0, BitmapCache.size10, 0, 0 );

            ViewHelper.setRelativeMargins( convertView.findViewById( R.id.pic_group2 ), 0, BitmapCache.size20, 0, 0 );
            ViewHelper.setRelativeMargins( convertView.findViewById( R.id.rl_group2 ), BitmapCache.size30, 0, 0, 0 );
            layoutRow( convertView, R.id.tv_all2, R.id.num_all2 );
            layoutRow( convertView, R.id.tv_killed2, R.id.num_killed2 );
            layoutRow( convertView, R.id.tv_point2, R.id.num_point2 );
            layoutRow( convertView, R.id.tv_bonus2, R.id.num_bonus2 );

        }

        // No holder is stored in the tag, so the child views are looked up again on every bind.
        final TextView tvTime = (TextView) convertView.findViewById( R.id.tv_time );
        final ImageView flagWin = (ImageView) convertView.findViewById( R.id.flag_win );
        final ImageView flagSurrender = (ImageView) convertView.findViewById( R.id.flag_surrender );
        final ImageView picGroup1 = (ImageView) convertView.findViewById( R.id.pic_group1 );
        final ImageView picGroup2 = (ImageView) convertView.findViewById( R.id.pic_group2 );
        final TextView tvGroup1 = (TextView) convertView.findViewById( R.id.name_group );
        final TextView tvGroup2 = (TextView) convertView.findViewById( R.id.name_group2 );

        final TextView tvChairman1 = (TextView) convertView.findViewById( R.id.name_chm );
        final TextView tvChairman2 = (TextView) convertView.findViewById( R.id.name_chm2 );

        final TextView allNum1 = (TextView) convertView.findViewById( R.id.num_all );
        final TextView allNum2 = (TextView) convertView.findViewById( R.id.num_all2 );
        final TextView killedNum1 = (TextView) convertView.findViewById( R.id.num_killed );
        final TextView killedNum2 = (TextView) convertView.findViewById( R.id.num_killed2 );
        final TextView pointNum1 = (TextView) convertView.findViewById( R.id.num_point );
        final TextView pointNum2 = (TextView) convertView.findViewById( R.id.num_point2 );
        final TextView bonusNum1 = (TextView) convertView.findViewById( R.id.num_bonus );
        final TextView bonusNum2 = (TextView) convertView.findViewById( R.id.num_bonus2 );
        final ImageView flagBattle = (ImageView) convertView.findViewById( R.id.flag_battle );

        // A status other than 2 or 4 skips both layout branches below, so the row keeps the
        // visibility, texts and tint it had after inflation or from its previous record.
        final BattleRecord war = getWar( position );

        // Status 2 shows the surrender layout with only the point columns
        if ( war.getStatus() == 2 ) {

            // In this layout both flags are shown, the battle flag is tinted yellow, and both
            // point values read 0 whatever the record holds.
            ViewHelper.setImage( flagSurrender, R.drawable.surrender );
            ViewHelper.setImage( flagWin, R.drawable.icon_guild_war_win );

            flagSurrender.setVisibility( View.VISIBLE );
            flagWin.setVisibility( View.VISIBLE );

            convertView.findViewById( R.id.tv_all ).setVisibility( View.INVISIBLE );
            convertView.findViewById( R.id.tv_killed ).setVisibility( View.INVISIBLE );
            convertView.findViewById( R.id.tv_point ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_bonus ).setVisibility( View.INVISIBLE );

            convertView.findViewById( R.id.tv_all2 ).setVisibility( View.INVISIBLE );
            convertView.findViewById( R.id.tv_killed2 ).setVisibility( View.INVISIBLE );
            convertView.findViewById( R.id.tv_point2 ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_bonus2 ).setVisibility( View.INVISIBLE );

            allNum1.setVisibility( View.INVISIBLE );
            allNum2.setVisibility( View.INVISIBLE );
            killedNum1.setVisibility( View.INVISIBLE );
            killedNum2.setVisibility( View.INVISIBLE );
            pointNum1.setVisibility( View.VISIBLE );
            pointNum2.setVisibility( View.VISIBLE );
            bonusNum1.setVisibility( View.INVISIBLE );
            bonusNum2.setVisibility( View.INVISIBLE );

            flagBattle.setColorFilter( dialog.getActivity().getResources().getColor( R.color.yellow ) );
            pointNum1.setText( "0" );
            pointNum2.setText( "0" );

        } else if ( war.getStatus() == 4 ) {

            // Every label and value is made visible again, and the yellow tint is cleared. A
            // recycled row may have been laid out for status 2.
            convertView.findViewById( R.id.tv_all ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_killed ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_point ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_bonus ).setVisibility( View.VISIBLE );

            convertView.findViewById( R.id.tv_all2 ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_killed2 ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_point2 ).setVisibility( View.VISIBLE );
            convertView.findViewById( R.id.tv_bonus2 ).setVisibility( View.VISIBLE );

            allNum1.setVisibility( View.VISIBLE );
            allNum2.setVisibility( View.VISIBLE );
            killedNum1.setVisibility( View.VISIBLE );
            killedNum2.setVisibility( View.VISIBLE );
            pointNum1.setVisibility( View.VISIBLE );
            pointNum2.setVisibility( View.VISIBLE );
            bonusNum1.setVisibility( View.VISIBLE );
            bonusNum2.setVisibility( View.VISIBLE );

            ViewHelper.setImage( flagBattle, R.drawable.pk_ic );
            flagBattle.setColorFilter( null );

            // isWon decides which side gains the honor. The winning side shows it as it is, the
            // other side shows it with a minus sign, and only the winner shows the bonus while the
            // loser shows 0.
            if ( war.isWon() ) {

                ViewHelper.setImage( flagWin, R.drawable.icon_guild_war_win );
                flagWin.setVisibility( View.VISIBLE );
                flagSurrender.setVisibility( View.INVISIBLE );

                pointNum1.setText( "" + war.getHonor() );
                // A zero honor is written without a sign, so the losing side never reads -0. For
                // example, honor 15 on a won war shows 15 for the attacker and -15 for the
                // defender.
                if ( war.getHonor() == 0 )
                    pointNum2.setText( "" + war.getHonor() );
                else
                    pointNum2.setText( "-" + war.getHonor() );

                bonusNum1.setText( "" + war.getBonus() );
                bonusNum2.setText( "0" );

            } else {
                
                // On a loss the win icon is drawn into flagSurrender and flagWin is hidden, the
                // reverse of the won case. The attacker shows -honor, or 0 when the honor is zero.
                ViewHelper.setImage( flagSurrender, R.drawable.icon_guild_war_win );
                flagSurrender.setVisibility( View.VISIBLE );
                flagWin.setVisibility( View.INVISIBLE );

                pointNum2.setText( "" + war.getHonor() );
                if ( war.getHonor() == 0 )
                    pointNum1.setText( "" + war.getHonor() );
                else
                    pointNum1.setText( "-" + war.getHonor() );

                bonusNum2.setText( "" + war.getBonus() );
                bonusNum1.setText( "0" );
                
            }

            // Unit counts come from each side's group object and are filled in only for status 4.
            allNum1.setText( "" + war.getAttacker().getAllCount() );
            allNum2.setText( "" + war.getDefender().getAllCount() );
            killedNum1.setText( "" + war.getAttacker().getKilledCount() );
            killedNum2.setText( "" + war.getDefender().getKilledCount() );

        }

        // The formatter uses the device's default time zone, so the same timestamp can show a
        // different date on devices in other zones.
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );

        tvTime.setText( format.format( war.getTimestamp() ) );
        tvGroup1.setText( war.getAttacker().getName() );
        tvGroup2.setText( war.getDefender().getName() );

        tvChairman1.setText( war.getAttacker().getChairmanName() );
        tvChairman2.setText( war.getDefender().getChairmanName() );

        // On every bind, each group icon is looked up in DataCache by the group's icon id, and its
        // mini image is loaded through BitmapCache.
        picGroup1.setImageBitmap( BitmapCache.loadUiBitmap( DataCache.getInstance().getSkin( war.getAttacker().getIconId(), true ).getMiniImagePath() ) );
        picGroup1.setOnClickListener( new GroupOneClickListener( this, war ) );

        picGroup2.setImageBitmap( BitmapCache.loadUiBitmap( DataCache.getInstance().getSkin( war.getDefender().getIconId(), true ).getMiniImagePath() ) );
        picGroup2.setOnClickListener( new GroupTwoClickListener( this, war) );

        // Status 2 disables the battle flag, so the listener set below does not fire there. Status
        // 4 enables it again because the row may have been disabled before it was recycled. Other
        // statuses leave the flag as it was.
        if ( war.getStatus() == 2 ) {
            flagBattle.setEnabled( false );
            
        } else if ( war.getStatus() == 4 ) {
            flagBattle.setEnabled( true );
        }

        flagBattle.setOnClickListener( new BattleClickListener( this, war) );

        return convertView;
    }

}
