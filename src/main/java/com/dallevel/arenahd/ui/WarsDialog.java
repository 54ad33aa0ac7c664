/*
 * Builds and shows a full-screen dialog that lists the wars held in a TableRow. The constructor
 * stores the activity, the data and the title, then builds the whole view at once, so show only
 * has to display it. The header texts come from the TableRow, its options list feeds a
 * WarItemAdapter, and the close button dismisses the dialog. getTitle and getActivity serve that
 * adapter's click listeners.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.TableRow;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class WarsDialog {

    private String title;
    private Dialog dialog;
    private TableRow warsData;
    private ViewGroupActivity activity;
    private ServerRequests manager;

    public WarsDialog( ViewGroupActivity activity, TableRow item, String userName ) {
        
        this.activity = activity;
        this.warsData = item;
        this.title = userName;
        this.manager = ServerRequests.getInstance();

        initViews();
    }

    private void initViews() {

        dialog = new Dialog( activity, R.style.dialog );
        // Being cancelable, the dialog can also be closed with the back key, not only with the
        // close button.
        dialog.setCancelable( true );

        View view = View.inflate( activity, R.layout.wars, null );
        dialog.getWindow().setLayout( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
        dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        dialog.setContentView( view );

        TextView tvWars = (TextView) view.findViewById( R.id.tv_wars );
        TextView tvWarsDes = (TextView) view.findViewById( R.id.tv_warsDes );
        TextView tvState = (TextView) view.findViewById( R.id.num_win );
        TextView tvWholeProgress = (TextView) view.findViewById( R.id.num_lose );

        tvWars.setText( warsData.getDescription() );
        // The description string takes the number of options as its format argument, so a row with
        // 3 options fills in 3.
        tvWarsDes.setText( activity.getString( R.string.txt_msg_wars_des, warsData.getOptions().size() ));
        tvState.setText( "" + warsData.getCost() );
        tvWholeProgress.setText( "" + warsData.getDuration() );

        ListView wars = (ListView) view.findViewById(R.id.wars);

        view.findViewById(R.id.close_wars).setOnClickListener( new DismissClickListener3( this, dialog) );

        // This dialog is passed as both constructor arguments. The adapter's listeners read the
        // title and activity through it.
        WarItemAdapter warItemAdapter = new WarItemAdapter( this, this );
        // The adapter holds the options list itself rather than a copy.
        warItemAdapter.setWars( warsData.getOptions() );

        wars.setAdapter( warItemAdapter );


        ViewHelper.setLinearMargins( tvWars, BitmapCache.size20, 0, 0, 0 );
        ViewHelper.setRelativeMargins( view.findViewById( R.id.rl_content ), BitmapCache.size10, 0, BitmapCache.size10, BitmapCache.size10 );
        view.findViewById( R.id.rl_content ).setPadding( BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size20 );
        ViewHelper.setRelativeMargins( view.findViewById( R.id.wars_des ), BitmapCache.size10, 0, BitmapCache.size10, 0 );
        view.findViewById( R.id.wars_des ).setPadding( BitmapCache.size10, 0, BitmapCache.size10, 0 );
        ViewHelper.setRelativeMargins( view.findViewById( R.id.lose ), BitmapCache.size20, 0, BitmapCache.size20, 0 );

        ViewHelper.setRelativeMargins( wars, 0, BitmapCache.size10, 0, 0 );
        wars.setDividerHeight( BitmapCache.size10 );
        wars.setPadding( BitmapCache.size10, 0, BitmapCache.size10, 0 );

    }

    public ViewGroupActivity getActivity() {
        return activity;
    }

    /**
     * The group click listeners compare a tapped group's name against this value. A group whose
     * name equals it does not trigger onNameChecked.
     */
    public String getTitle() {
        return title;
    }

    public void show() {
        // The window size and fullscreen flag are applied again once the dialog is showing.
        dialog.show();
        dialog.getWindow().setLayout( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
        dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    } 

}
