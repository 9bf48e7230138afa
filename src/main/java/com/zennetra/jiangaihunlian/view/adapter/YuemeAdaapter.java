/*
 * Shows received invitations in a RecyclerView, one row per InvitationInfo, and turns lifts on a
 * row's accept and reject buttons into calls on a listener set by the owning screen. Each bind
 * looks up the inviter by mobile number in the local database. A found user fills the row; a
 * missing one blanks it and hands the number, the context and this adapter to mobileDBUtils to
 * save. The list is changed only through setData, addData, reMove and refuseSuccess, and each of
 * them ends in notifyDataSetChanged, so every row is bound again with its current position.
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

public class YuemeAdaapter extends RecyclerView.Adapter {

    //访问数据
    private List<InvitationInfo> data = new ArrayList<>();
    private Context context;
    /**
     * Handed unchanged to each HolderView when it is created.
     */
    private int type;
    /**
     * The row touch listeners call this without a null check, so it must be set before any accept
     * or reject button is lifted on.
     */
    private Set_iscoListener set_iscoListener;

    public void setSet_iscoListener(Set_iscoListener set_iscoListener) {
        this.set_iscoListener = set_iscoListener;
    }

    public interface Set_iscoListener {
        /**
         * uid receives the invitation id, not a user id. state is 2 for accept and 1 for reject,
         * and position is the row index captured when the row was last bound.
         */
        void setisListener(UserDB mUser, int uid, int state, int position);
    }

    public YuemeAdaapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates the same layout. Passing false leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_invite_list_myyue, parent, false);
        return new HolderView(context, view, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HolderView mHolder = (HolderView) holder;
        final InvitationInfo invitation = data.get(position);
        // onClick later reads this invitation back from the clicked view's tag.
        mHolder.itemView.setTag(invitation);//向ViewHolder中添加Tag
        mHolder.itemView.setTag(R.id.tag_first, position);
        // Hidden on every bind, whichever branch follows.
        mHolder.evaluate_layout.setVisibility(View.GONE);
        try {
            //非空时
            final UserDB userDB = mobileDBUtils.isHasInfo(invitation.getBymobile());
            if (userDB != null) {
                // The image URL is the configured image host prefix followed by the user's
                // headurl. The placeholder shows until loading ends.
                Glide.with(context).load(SettingUtils.getInstance().getqiniuurl() + userDB.getHeadurl())
                        .placeholder(R.drawable.buzhai_defult_big).into(mHolder.mUserImg);//头像
                if (!TextUtils.isEmpty(userDB.getBir())) {
                    // With a birthday the line reads the name, two spaces, then the age and 岁,
                    // such as "name  28岁". Without one it is the name followed by four spaces.
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "  " + TextUtil.getCurrentAgeByBirthdate(userDB.getBir()) + "岁");//用户名
                } else {
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "    ");//用户名
                }
                if (!TextUtils.isEmpty(userDB.getMajororposition())) {
                    mHolder.mUserOccupation.setText(userDB.getMajororposition());//具体工作
                } else {
                    mHolder.mUserOccupation.setText("");
                }
                if (!TextUtils.isEmpty(userDB.getSchoolandcompany())) {
                    mHolder.tv_com.setText(userDB.getSchoolandcompany());//学名
                } else {
                    mHolder.tv_com.setText("");//学名
                }
                // Distance, description and status are hidden first. Only the accepted, refused
                // and expired branches show status again.
                mHolder.tv_add.setVisibility(View.GONE);//距离
                mHolder.mUserDiscription.setVisibility(View.GONE);
                mHolder.tv_status.setVisibility(View.GONE);
                //约会state 0正常 1拒绝 3已接受 4已过期
                if (invitation.getState() == 0) {
                    // getTime is read as milliseconds since the epoch and printed in the device's
                    // default time zone on a 24-hour clock, so 2 pm shows as 14:00.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String date_string = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(date_string);//邀约时间
                    mHolder.tv_cancel.setText("拒绝");
                    mHolder.tv_ok.setText("接受");
                    mHolder.tv_cancel.setVisibility(View.VISIBLE);
                    mHolder.tv_ok.setVisibility(View.VISIBLE);
                    mHolder.tv_pay_ok.setVisibility(View.GONE);
                }else if (invitation.getState() == 3) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String date_string = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(date_string);//邀约时间
                    mHolder.tv_cancel.setVisibility(View.GONE);
                    mHolder.tv_ok.setVisibility(View.GONE);
                    mHolder.tv_pay_ok.setVisibility(View.GONE);
                    mHolder.tv_status.setVisibility(View.VISIBLE);
                    mHolder.tv_status.setText("已接受");
                } else if (invitation.getState() == 1) {
                    //拒绝
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String date_string = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(date_string);//邀约时间
                    mHolder.tv_cancel.setVisibility(View.GONE);
                    mHolder.tv_ok.setVisibility(View.GONE);
                    mHolder.tv_pay_ok.setVisibility(View.GONE);
                    mHolder.tv_status.setVisibility(View.VISIBLE);
                    mHolder.tv_status.setText("已拒绝");
                } else if (invitation.getState() == 4) {
                    //已过期
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String date_string = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(date_string);//邀约时间
                    mHolder.tv_cancel.setVisibility(View.GONE);
                    mHolder.tv_ok.setVisibility(View.GONE);
                    mHolder.tv_pay_ok.setVisibility(View.GONE);
                    mHolder.tv_status.setVisibility(View.VISIBLE);
                    mHolder.tv_status.setText("已过期");
                }
                // onTouch runs for every MotionEvent of a gesture; the gesture is kept, and the
                // callback fires once, when a tap lifts. A scroll that starts on the button cancels
                // the gesture, which clears the flag again.
                mHolder.tv_ok.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        MyInvitionManagerActivity.is_no_touch = event.getAction() != MotionEvent.ACTION_CANCEL;
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return true;
                        }
                        // position and invitation are the values captured at the last bind. They
                        // stay current because every data change rebinds all rows; removing index
                        // 2 of 5, for example, rebinds the old rows 3 and 4 as 2 and 3.
                        set_iscoListener.setisListener(userDB, invitation.getId(), 2, position);//接受
                        return false;
                    }
                });
                mHolder.tv_cancel.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        MyInvitionManagerActivity.is_no_touch = event.getAction() != MotionEvent.ACTION_CANCEL;
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return true;
                        }
                        // Same flow as accept, but it reports state 1.
                        set_iscoListener.setisListener(userDB, invitation.getId(), 1, position);//拒绝
                        return false;
                    }
                });

            } else {
                // Until the inviter is saved the row is cleared, so it shows and acts on nothing of
                // the row it showed before.
                Glide.clear(mHolder.mUserImg);
                mHolder.mUserNameNear.setText("");
                mHolder.mUserOccupation.setText("");
                mHolder.tv_com.setText("");
                mHolder.mDate.setText("");
                mHolder.tv_status.setVisibility(View.GONE);
                mHolder.tv_cancel.setVisibility(View.GONE);
                mHolder.tv_ok.setVisibility(View.GONE);
                // Runs on every bind while the user is missing, so a row scrolled back into view
                // asks again.
                mobileDBUtils.savetoDB(invitation.getBymobile(), context, this);//保存信息
            }
        } catch (Exception e) {
            // Any exception while binding is only logged, which leaves the row with whatever was
            // set before the failure.
            LogUtil.i("==- title" + e.toString());

        }
    }

    /**
     * Replaces the contents, not the list reference. A null list makes addAll throw after the old
     * rows have already been cleared.
     */
    public void setData(List<InvitationInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes one row only if position is below the current size; for example, 4 in a list of 4 is
     * ignored.
     */
    public void reMove(int position) {
        if (data != null && data.size() > position) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows, so the new rows take positions counting up from the old
     * size.
     */
    public void addData(List<InvitationInfo> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    //拒绝成功
    public void refuseSuccess(int position) {
        // Also ignores negative positions, so with 3 items only 0, 1 and 2 remove a row.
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
     * Holds the views of one row, which its generated ViewBinder fills in the constructor. The
     * adapter, not this class, wires the button touches.
     */
    public static class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int type;
        private Context context;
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
        private Dialog dialog;
        /**
         * Shadows the inherited itemView and is set to the same view after binding. The adapter's
         * mHolder.itemView reads this field.
         */
        private View itemView;
        @Bind(R.id.tv_pay_ok)
        TextView tv_pay_ok;

        public HolderView(Context context, View itemView, int type) {
            super(itemView);
            this.context = context;
            this.type = type;
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }


        @Override
        public void onClick(View v) {
            // For a view with id item, opens the user detail screen for the inviter's mobile
            // number read from the view's tag. That tag must be an InvitationInfo, like the one
            // onBindViewHolder sets on each row.
            switch (v.getId()) {
                case R.id.item:
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("mobile", ((InvitationInfo) v.getTag()).getBymobile());
                    intent.putExtra("yue", "yuefragment");
                    context.startActivity(intent);
                    break;

            }
        }
    }

}
