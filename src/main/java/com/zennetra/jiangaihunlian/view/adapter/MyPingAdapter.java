/*
 * Shows a list of invitations in a RecyclerView, each row filled from a locally stored user record
 * looked up by the invitation's mobile number. onCreateViewHolder inflates a row and HolderView
 * binds its views. onBindViewHolder then writes the user's photo, name with age, occupation,
 * company, the invitation time and a fixed status label, and wires that label to open
 * AddImpressionActivity for the row's invitation. setData, addData, reMove and refuseSuccess all
 * change the single backing list and redraw every row through notifyDataSetChanged.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.activity.AddImpressionActivity;
import com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyPingAdapter extends RecyclerView.Adapter {
    /**
     * Context for inflating rows, Glide loads, resources and starting activities from a row.
     */
    private Context context;
    /**
     * Backing list, never null; setData and addData copy the caller's items in, so later changes
     * to the caller's list are not seen until the next call.
     */
    private List<InvitationInfo> data = new ArrayList<>();

    public MyPingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_invite_list_myyue, parent, false);
        return new HolderView(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HolderView.
        HolderView mHolder = (HolderView) holder;
        InvitationInfo invitation = data.get(position);
        // Three tags per row: the invitation on the row view (read by HolderView.onClick), the
        // invitation on the status label (read by its touch handler) and the position under
        // R.id.tag_first; keyed and unkeyed tags are separate slots and do not overwrite each
        // other.
        mHolder.itemView.setTag(invitation);
        mHolder.tv_status.setTag(invitation);
        mHolder.itemView.setTag(R.id.tag_first, position);
        // Hidden on every bind, whether or not a user record is found.
        mHolder.evaluate_layout.setVisibility(View.GONE);
        // Any exception in the lookup or the setup is only logged, which can leave a row partly
        // updated.
        try {
            // All text, image and listener setup below runs only when a local record exists for
            // this mobile; without one the row is cleared, so a recycled row shows nothing of the
            // user it showed before.
            UserDB userDB = mobileDBUtils.isHasInfo(invitation.getBymobile());
            if (userDB != null) {
                Glide.with(context)
                        .load(SettingUtils.getInstance().getqiniuurl() + userDB.getHeadurl())
                        .placeholder(R.drawable.buzhai_defult_big)
                        .into(mHolder.mUserImg);
                if (!TextUtils.isEmpty(userDB.getBir())) {
                    // With a birth date the age is appended, so a name X whose birthday gives 28
                    // shows "X  28岁"; without one the name is followed by four spaces.
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "  " + TextUtil.getCurrentAgeByBirthdate(userDB.getBir()) + "岁");
                } else {
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "    ");
                }
                if (!TextUtils.isEmpty(userDB.getMajororposition())) {
                    mHolder.mUserOccupation.setText(userDB.getMajororposition());
                } else {
                    // An empty occupation shows a fixed placeholder, while an empty company below
                    // shows nothing.
                    mHolder.mUserOccupation.setText("不详");
                }
                if (!TextUtils.isEmpty(userDB.getSchoolandcompany())) {
                    mHolder.tv_com.setText(userDB.getSchoolandcompany());
                } else {
                    mHolder.tv_com.setText("");
                }

                // Rows are reused, so each bind hides the other action labels again and shows only
                // the status label.
                mHolder.tv_add.setVisibility(View.GONE);
                mHolder.mUserDiscription.setVisibility(View.GONE);
                mHolder.tv_cancel.setVisibility(View.GONE);
                mHolder.tv_ok.setVisibility(View.GONE);

                mHolder.tv_pay_ok.setVisibility(View.GONE);
                mHolder.tv_status.setVisibility(View.VISIBLE);



                // getTime() is read as milliseconds since the epoch and shown in 24-hour form in
                // the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String strData = format.format(new Date(invitation.getTime()));
                mHolder.mDate.setText(strData);

                // Text, background and colour of the label are the same for every invitation in
                // this list.
                mHolder.tv_status.setText("待评价");
                mHolder.tv_status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.manager_tv_ok));
                mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_f44e4e));
                // The item comes from the view's tag, not a captured variable, so a recycled row
                // opens the item it is currently bound to. The gesture is kept, and the screen opens
                // once, when a tap lifts; a scroll that starts here cancels it and clears the flag.
                mHolder.tv_status.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        LogUtil.i("==- view AddImpressionActivity");

                        // The static flag is shared by every row: any event except ACTION_CANCEL
                        // sets it true, a cancel sets it false, and it stays true after the lift.
                        MyInvitionManagerActivity.is_no_touch = event.getAction() != MotionEvent.ACTION_CANCEL;
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return true;
                        }
                        Intent intent = new Intent(context, AddImpressionActivity.class);
                        // The invitation goes under the key "user", read from the label's tag set
                        // earlier in onBindViewHolder.
                        intent.putExtra("user", (InvitationInfo) v.getTag());
                        context.startActivity(intent);
                        // Returning false on the lift lets the event continue to the label's own
                        // touch handling after the screen is started.
                        return false;
                    }
                });



            } else {
                // Cancels any image load still pending for this recycled view.
                Glide.clear(mHolder.mUserImg);
                mHolder.mUserNameNear.setText("");
                mHolder.mUserOccupation.setText("");
                mHolder.tv_com.setText("");
                mHolder.mDate.setText("");
                // A hidden label receives no touches, so its listener from an earlier bind cannot
                // open a screen for this row.
                mHolder.tv_status.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.i("==- title" + e.toString());
        }


    }

    /**
     * Replaces the list contents; a null argument throws from addAll after the old items are
     * already cleared.
     */
    public void setData(List<InvitationInfo> sourseList) {
        data.clear();
        data.addAll(sourseList);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored; negative positions are not filtered here, unlike
     * refuseSuccess.
     */
    public void reMove(int position) {
        if (data != null && data.size() > position) {
            data.remove(position);
            notifyDataSetChanged();
        }

    }

    /**
     * Appends after the current items, so 10 rows plus 5 new give 15; all rows are redrawn, not
     * only the new ones.
     */
    public void addData(List<InvitationInfo> sourseList) {
        data.addAll(sourseList);
        notifyDataSetChanged();
    }

    /**
     * Same removal as reMove, but a negative position such as -1 is also ignored.
     */
    public void refuseSuccess(int position) {
        if (data != null && data.size() > position && position > -1) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife in the constructor, plus the context used to
     * start activities.
     */
    public static class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.user_img)
        RoundedImageView mUserImg;
        @Bind(R.id.user_name_near_tv)
        TextView mUserNameNear;
        @Bind(R.id.user_type)
        Button mUserType;
        @Bind(R.id.user_occupation_tv)
        TextView mUserOccupation;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_com)
        TextView tv_com;
        @Bind(R.id.tv_add)
        TextView tv_add;

        private Dialog dialog;


        @Bind(R.id.user_discription)
        TextView mUserDiscription;
        @Bind(R.id.time_tv)
        TextView mDate;
        @Bind(R.id.money)
        TextView mMoney;
        @Bind(R.id.yuehuijin)
        TextView mYueHuiJin;
        @Bind(R.id.evaluate_layout)
        LinearLayout evaluate_layout;
        @Bind(R.id.gridview)
        GridView gridview;
        @Bind(R.id.tv_ok)
        TextView tv_ok;
        @Bind(R.id.tv_cancel)
        TextView tv_cancel;
        @Bind(R.id.tv_pay_ok)
        TextView tv_pay_ok;

        private int type;
        
        private Context context;
        
        /**
         * Holds the same row view passed to super, assigned after binding.
         */
        private View itemView;

        public HolderView(Context context, View itemView) {
            super(itemView);
            this.context = context;
            // Fills every @Bind field of this class; it must run before any of them is used and
            // fails if the row lacks one of their ids.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            
        }

        @Override
        public void onClick(View v) {
            // Acts only for a view with id R.id.item, takes the invitation from that view's tag
            // and opens the user's detail screen with the mobile and the "yue" extra set to
            // "gochat".
            if (v.getId() == R.id.item) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                InvitationInfo invitation = (InvitationInfo) v.getTag();
                intent.putExtra("mobile", invitation.getBymobile());
                intent.putExtra("yue", "gochat");
                context.startActivity(intent);
            }
        }
    }

}
