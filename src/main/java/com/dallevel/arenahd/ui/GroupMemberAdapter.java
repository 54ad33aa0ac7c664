/*
 * Feeds a list with a group's members in up to three sections: applicants, established members and
 * members who joined within the last day. Each non-empty section is preceded by a header row.
 * setMembers rebuilds and sorts the three lists. getCount, getMember and getHeaderTitle all walk
 * the same layout of one header plus that section's rows, in the order applicants, normal, new, so
 * they must change together. getView turns a null from getMember into a header view and otherwise
 * fills a recycled member row. The row's action buttons depend on both the member's rank and the
 * role passed to the constructor, and their clicks go to listener objects that call back into the
 * activity or the request singleton.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupMemberAdapter extends BaseAdapter {

    ViewGroupActivity       activity;
    com.dallevel.arenahd.request.ServerRequests dataManager;
    String                  groupId;
    private String          userId;
    /**
     * Role code supplied by the caller; bindMemberView makes the add, remove and appoint buttons
     * visible only when it is 3 or 16, then adjusts them per member rank.
     */
    private int             role;
    /**
     * The three section lists are filled only by setMembers, which clears them first, so each
     * member sits in exactly one of them.
     */
    private ArrayList       applyMembers  = new ArrayList();
    private ArrayList       normalMembers = new ArrayList();
    private ArrayList       newMembers    = new ArrayList();

    public GroupMemberAdapter(ViewGroupActivity activity, String groupId, String userId, int role) {
        this.userId = userId;
        this.groupId = groupId;
        this.role = role;
        this.activity = activity;
        // The request singleton supplies the server time used for the one-day window and the
        // player whose group role decides whether the reject-all button appears.
        this.dataManager = com.dallevel.arenahd.request.ServerRequests.getInstance();
    }

    private View bindMemberView(com.dallevel.arenahd.model.ArenaStanding groupMember, View convertView) {
        // Header views are built without a tag, so a recycled header gives a null holder here and
        // a fresh member row is inflated instead of being reused.
        MemberViewHolder holder = (MemberViewHolder) (convertView == null ? null : convertView.getTag());
        if (holder == null) {
            convertView = View.inflate(activity, R.layout.friend_item, null);
            holder = new MemberViewHolder(this, convertView);
            ViewHelper.setFixedSize(convertView.findViewById(R.id.h_v), -1, 60);
            convertView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
            View infoView = convertView.findViewById(R.id.lv);
            ViewHelper.setFixedSize(infoView, 100, -2);
            ViewHelper.setRelativeMargins(infoView, BitmapCache.size10, 0, 0, 0);
            ImageView addButton = holder.addButton;
            ViewHelper.setImage(addButton, R.drawable.btn_accept_friend);
            ViewHelper.setRelativeMargins(addButton, BitmapCache.size10, 0, 0, 0);
            addButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
            ImageView removeBtn = holder.removeButton;
            ViewHelper.setImage(removeBtn, R.drawable.btn_remove_friend);
            removeBtn.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
            View botView = convertView.findViewById(R.id.rl_fi_info);
            ViewHelper.setRelativeMargins(botView, BitmapCache.size10, 0, 0, 0);
            ImageView appointButton = (ImageView) convertView.findViewById(R.id.btn_3);
            ViewHelper.setImage(appointButton, R.drawable.btn_appoint_rank);
            appointButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
            ViewHelper.setFixedSize(convertView.findViewById(R.id.title), 130, -2);
            ViewHelper.setFixedSize(convertView.findViewById(R.id.pos), 130, -2);
            ViewHelper.setFixedSize(convertView.findViewById(R.id.icon_crown), 40, 40);
        }
        // Crown visibility is set on every bind, so a recycled row never keeps the previous
        // member's crown.
        holder.crownIcon.setVisibility(groupMember.isCrown() ? View.VISIBLE : View.GONE);
        // rank 1 is an applicant, 3 an admin, 16 the chairman
        switch (groupMember.getRank()) {
        // Ranks 0 to 2 share the normal colour and hide the position label; ranks 3 and 16 also
        // fill and show that label in their own colour.
        case 0:
        case 1:
        case 2:
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.normal_color));
            holder.levelView.setTextColor(activity.getResources().getColor(R.color.normal_color));
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.normal_color));
            holder.nameView.setText(groupMember.getName());
            holder.levelView.setText("[" + activity.getString(R.string.txt_msg_level) + groupMember.getLevel() + "]");
            holder.posView.setVisibility(View.GONE);
            break;

        case 3:
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.admin_color));
            holder.levelView.setTextColor(activity.getResources().getColor(R.color.admin_color));
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.admin_color));
            holder.posView.setTextColor(activity.getResources().getColor(R.color.admin_color));
            holder.nameView.setText(groupMember.getName());
            holder.levelView.setText("[" + activity.getString(R.string.txt_msg_level) + groupMember.getLevel() + "]");
            holder.posView.setText(activity.getString(R.string.txt_msg_pos_admin));
            holder.posView.setVisibility(View.VISIBLE);
            break;

        case 16:
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
            holder.levelView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
            holder.posView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
            holder.nameView.setText(groupMember.getName());
            holder.levelView.setText("[" + activity.getString(R.string.txt_msg_level) + groupMember.getLevel() + "]");
            holder.posView.setText(activity.getString(R.string.txt_msg_pos_chairman));
            holder.posView.setVisibility(View.VISIBLE);
            break;
        }
        // The status icon is a tinted bitmap chosen by the age bucket that TimeFormat computes
        // from the member's last login.
        android.graphics.Bitmap bmp = BitmapCache.loadTintedStatus(TimeFormat.getAgeBucket(groupMember.getLastLogin()));
        holder.statusIcon.setImageBitmap(bmp);
        // For applicants the title is made INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        if (groupMember.getRank() == 1) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            // A total of 0 removes the title, and 1, 2 and 3 show the captain, colonel and general
            // strings in lower case.
            switch (groupMember.getTotal()) {
            case 0:
                holder.titleView.setVisibility(View.GONE);
                break;

            case 1:
                holder.titleView.setText(activity.getString(R.string.txt_title_captain).toLowerCase());
                holder.titleView.setVisibility(View.VISIBLE);
                break;

            case 2:
                holder.titleView.setText(activity.getString(R.string.txt_title_colonel).toLowerCase());
                holder.titleView.setVisibility(View.VISIBLE);
                break;

            case 3:
                holder.titleView.setText(activity.getString(R.string.txt_title_general).toLowerCase());
                holder.titleView.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Sets default button visibility from the role alone; the rank switch below then overrides
        // it for ranks 1, 2, 3 and 16.
        switch (role) {
        case 0:
        case 1:
        case 2:
            holder.appointButton.setVisibility(View.INVISIBLE);
            holder.addButton.setVisibility(View.INVISIBLE);
            holder.removeButton.setVisibility(View.INVISIBLE);
            break;

        case 3:
        case 16:
            holder.appointButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.removeButton.setVisibility(View.VISIBLE);
            break;
        }
        switch (groupMember.getRank()) {
        case 2:
            switch (role) {
            case 3:
                holder.addButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.VISIBLE);
                ViewHelper.setImage(holder.removeButton, R.drawable.btn_remove_friend);
                // Action codes passed to the listener are 7 for removing a rank-2 member, 6 for
                // the add button, 12 for dismissing a rank-3 member, and 5 and 4 for an
                // applicant's accept and reject.
                setActionListener(groupMember, holder.removeButton, 7);
                break;

            case 16:
                holder.addButton.setVisibility(View.VISIBLE);
                // When activity.onSwipeDown() returns 2 or more, the add button is hidden, but its
                // listener is still attached.
                if (activity.onSwipeDown() >= 2)
                    holder.addButton.setVisibility(View.GONE);
                else
                    ViewHelper.setImage(holder.addButton, R.drawable.add_admin);
                setActionListener(groupMember, holder.addButton, 6);
                holder.removeButton.setVisibility(View.VISIBLE);
                ViewHelper.setImage(holder.removeButton, R.drawable.btn_remove_friend);
                setActionListener(groupMember, holder.removeButton, 7);
                break;

            default:
                holder.addButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.GONE);
                holder.appointButton.setVisibility(View.INVISIBLE);
                break;
            }
            // joined less than a day ago
            if (dataManager.getServerTime() - groupMember.getCreateTime() < 86400000L) {
                // Inside the one-day window this replaces the choices above: only the remove
                // button can stay visible, and only for roles 3 or 16.
                holder.addButton.setVisibility(View.INVISIBLE);
                holder.appointButton.setVisibility(View.INVISIBLE);
                holder.removeButton.setVisibility((role == 3 || role == 16) ? View.VISIBLE : View.INVISIBLE);
            }
            break;

        // Only role 16 can act on a rank-3 member, through the dismiss image with action 12; every
        // other role sees no add or remove button.
        case 3:
            holder.addButton.setVisibility(View.GONE);
            if (role == 16) {
                holder.removeButton.setVisibility(role != 2 ? View.VISIBLE : View.GONE);
                ViewHelper.setImage(holder.removeButton, R.drawable.dismiss);
                setActionListener(groupMember, holder.removeButton, 12);
            } else {
                holder.removeButton.setVisibility(View.GONE);
            }
            break;

        // Rank-16 rows never show add or remove, whatever the role.
        case 16:
            holder.addButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
            break;

        // Applicants never get the appoint button. Roles 3 and 16 get accept (action 5) and reject
        // (action 4); any other role sees neither.
        case 1:
            holder.appointButton.setVisibility(View.INVISIBLE);
            if (role == 3 || role == 16) {
                holder.addButton.setVisibility(role != 2 ? View.VISIBLE : View.INVISIBLE);
                ViewHelper.setImage(holder.addButton, R.drawable.btn_accept_friend);
                setActionListener(groupMember, holder.addButton, 5);
                ViewHelper.setImage(holder.removeButton, R.drawable.btn_remove_friend);
                holder.removeButton.setVisibility(role != 2 ? View.VISIBLE : View.INVISIBLE);
                setActionListener(groupMember, holder.removeButton, 4);
            } else {
                holder.addButton.setVisibility(View.INVISIBLE);
                holder.removeButton.setVisibility(View.INVISIBLE);
            }
            break;
        }
        // The appoint listener is attached on every row, whatever that button's visibility, and
        // opens the title dialog for this member.
        holder.appointButton.setOnClickListener(new MemberClickListener(this, groupMember));
        return convertView;
    }

    /**
     * Wraps the member and action code in a MemberActionClickListener, which hands both to the
     * activity's confirmMemberAction.
     */
    private void setActionListener(com.dallevel.arenahd.model.ArenaStanding groupMember, View button, int actionType) {
        button.setOnClickListener(new MemberActionClickListener(this, groupMember, actionType));
    }

    /**
     * Subtracts each non-empty section's header plus its rows until the offset goes negative. With
     * 2 applicants, 3 normal and 1 new member, position 3 gives 3-3=0, then 0-4=-4, so it returns
     * the normal title. Position 7 gives 4, then 0, so it returns the new-members title.
     */
    private String getHeaderTitle(int position) {
        int offset = position;
        if (!applyMembers.isEmpty()) {
            offset -= 1 + applyMembers.size();
            if (offset < 0)
                return activity.getString(R.string.txt_msg_apply_group_members, new Object[] { Integer.valueOf(applyMembers.size()) });
        }
        if (!normalMembers.isEmpty()) {
            offset -= 1 + normalMembers.size();
            if (offset < 0)
                return activity.getString(R.string.txt_msg_normal_group_members, new Object[] { Integer.valueOf(normalMembers.size()) });
        }
        return activity.getString(R.string.txt_msg_new_group_members, new Object[] { Integer.valueOf(newMembers.size()) });
    }

    /**
     * Returns null for header positions. With 2 applicants, 3 normal and 1 new member, position 3
     * gives offset 2, which is not below 2, drops to 0 and returns null (the normal header).
     * Position 8 gives 7, then 5 minus 1 = 4, then 1 minus 1 = 0, so it returns newMembers.get(0).
     */
    public com.dallevel.arenahd.model.ArenaStanding getMember(int position) {
        if (position == 0)
            return null;
        int offset = position - 1;
        if (!applyMembers.isEmpty()) {
            if (offset < applyMembers.size())
                return (com.dallevel.arenahd.model.ArenaStanding) applyMembers.get(offset);
            offset -= applyMembers.size();
            if (offset == 0)
                return null;
            offset--;
        }
        if (!normalMembers.isEmpty()) {
            if (offset < normalMembers.size())
                return (com.dallevel.arenahd.model.ArenaStanding) normalMembers.get(offset);
            offset -= normalMembers.size();
            if (offset == 0)
                return null;
            offset--;
        }
        return (com.dallevel.arenahd.model.ArenaStanding) newMembers.get(offset);
    }

    /**
     * Every element must be an ArenaStanding, because each one is cast as it is read.
     */
    public void setMembers(ArrayList members) {
        applyMembers.clear();
        normalMembers.clear();
        newMembers.clear();
        for (Iterator iterator = members.iterator(); iterator.hasNext();) {
            com.dallevel.arenahd.model.ArenaStanding groupMember = (com.dallevel.arenahd.model.ArenaStanding) iterator.next();
            // Rank 1 always counts as an applicant. Others created within 0x5265c00L ms (86400000,
            // the same one-day window that bindMemberView tests) go to the new section unless they
            // have rank 16; everyone else goes to the normal section.
            if (groupMember.getRank() == 1)
                applyMembers.add(groupMember);
            else if (dataManager.getServerTime() - groupMember.getCreateTime() < 0x5265c00L && groupMember.getRank() != 16)
                newMembers.add(groupMember);
            else
                normalMembers.add(groupMember);
        }

        // The same comparator orders all three lists before notifyDataSetChanged redraws them.
        java.util.Comparator memberComparator = new MemberComparator(this);
        java.util.Collections.sort(applyMembers, memberComparator);
        java.util.Collections.sort(normalMembers, memberComparator);
        java.util.Collections.sort(newMembers, memberComparator);
        notifyDataSetChanged();
    }

    /**
     * Each non-empty section adds its size plus one header. For 2 applicants, 3 normal, 1 new and
     * 0 of none, the count is 3+4+2=9.
     */
    public int getCount() {
        return (applyMembers.isEmpty() ? 0 : applyMembers.size() + 1) + (normalMembers.isEmpty() ? 0 : normalMembers.size() + 1)
                + (newMembers.isEmpty() ? 0 : newMembers.size() + 1);
    }

    public Object getItem(int position) {
        return getMember(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // When the adapter is empty, the convertView passed in is returned unchanged.
        if (!isEmpty()) {
            com.dallevel.arenahd.model.ArenaStanding groupMember = getMember(position);
            if (groupMember == null) {
                // Headers are built fresh on every call, never reused. The text colour -1 is
                // opaque white, and the size unit 0 is pixels.
                TextView tag = new TextView(activity);
                tag.setTextColor(-1);
                tag.setTextSize(0, BitmapCache.toPixels(28));
                tag.getPaint().setFakeBoldText(true);
                tag.setText(getHeaderTitle(position));
                tag.setSingleLine(true);
                // This uses the player's role in the group from the request singleton, not the
                // role field given to the constructor.
                int groupPosition = dataManager.getPlayer().getRole(groupId);
                boolean canReject = groupPosition == 3 || groupPosition == 16;
                // Only the first header, and only when it is the applicants' header, gets the
                // reject-all button, and only for group roles 3 or 16.
                if (position > 0 || applyMembers.isEmpty() || !canReject) {
                    convertView = tag;
                } else {
                    SeparatedButton separatedButton = new SeparatedButton(activity);
                    separatedButton.setImageResource(R.drawable.reject_all);
                    separatedButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
                    separatedButton.setOnClickListener(new RejectAllClickListener(this));
                    RelativeLayout container = new RelativeLayout(activity);
                    convertView = container;
                    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                    // Rule 15 is RelativeLayout.CENTER_VERTICAL, and rule 11 below is
                    // ALIGN_PARENT_RIGHT, which pins the button to the right edge.
                    params.addRule(15);
                    container.addView(tag, params);
                    params = new android.widget.RelativeLayout.LayoutParams(-2, BitmapCache.toPixels(64));
                    params.addRule(11);
                    container.addView(separatedButton, params);
                }
            } else {
                convertView = bindMemberView(groupMember, convertView);
            }
        }
        return convertView;
    }

    /**
     * Header rows and the row whose getKey3 matches userId are not clickable.
     */
    public boolean isEnabled(int position) {
        com.dallevel.arenahd.model.ArenaStanding groupMember = getMember(position);
        return groupMember != null && !groupMember.getKey3().equals(userId);
    }

}
