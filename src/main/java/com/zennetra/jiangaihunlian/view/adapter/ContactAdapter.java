/*
 * RecyclerView adapter for a contact list whose rows can be swiped sideways to reveal a delete
 * button. When attached, it registers an ItemSlideHelper touch listener with itself as the
 * callback. The callback methods use the stored RecyclerView to find rows and to measure how far
 * they slide. Each row is filled from a local user record looked up by the contact's mobile
 * number. Tapping delete calls onDeletItem, which asks the server to remove the friend and, on a
 * 200 status, drops the row through deletSuccess; tapping the row opens the user's detail screen.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.widget.ItemSlideHelper;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.bean.ContectInfo;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ContactAdapter extends RecyclerView.Adapter implements ItemSlideHelper.Callback {

    private List<ContectInfo> data = new ArrayList<>();
    private Context context;
    /**
     * Set in onAttachedToRecyclerView. getChildViewHolder and findTargetView rely on it, so they
     * only work after the adapter is attached.
     */
    private RecyclerView mRecyclerView;


    public ContactAdapter(Context context) {

        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(context, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_message_fragment, null);
        return new MessageHolder(context, view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageHolder messageHolder = (MessageHolder) holder;
        // The delete button carries the adapter position and the row carries the contact;
        // MessageHolder.onClick reads both back.
        messageHolder.mDelet.setTag(position);
        ContectInfo contact = data.get(position);
        messageHolder.itemView.setTag(contact);
        // Image, name and date are set when the local lookup finds a user for this mobile number,
        // and cleared when it does not.
        UserDB user = mobileDBUtils.isHasInfo(contact.getBymobile());
        if (user != null) {
            messageHolder.mUserImg.setImageURI(Uri.parse(SettingUtils.getInstance().getqiniuurl() + user.getHeadurl()));
            messageHolder.mUserName.setText(user.getUsername());
            messageHolder.mRedPoint.setVisibility(View.GONE);
            // Shown as yyyy-MM-dd in the device's default time zone, with getLastlogin read as
            // epoch milliseconds by Date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date(user.getLastlogin()));
            messageHolder.mCreateTime.setText(date);
        } else {
            messageHolder.mUserImg.setImageURI((Uri) null);
            messageHolder.mUserName.setText("");
            messageHolder.mCreateTime.setText("");
        }

        // The extra message line stays hidden on every row.
        messageHolder.mExtrasMessage.setVisibility(View.GONE);
    }

    public static class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.user_img)
        SimpleDraweeView mUserImg;
        @Bind(R.id.red_point_img)
        TextView mRedPoint;
        @Bind(R.id.user_name)
        TextView mUserName;
        @Bind(R.id.extras_message_tv)
        TextView mExtrasMessage;
        @Bind(R.id.create_time)
        TextView mCreateTime;

        @Bind(R.id.tv_delete)
        TextView mDelet;
        private Context context;
        private ContactAdapter adapter;
        public MessageHolder(Context context, View itemView, ContactAdapter adapter) {
            super(itemView);
            this.context = context;
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            // One holder handles both the delete button and the whole row, and onClick tells them
            // apart by view id.
            mDelet.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_delete) {
                adapter.onDeletItem((Integer) v.getTag());
            } else if (v.getId() == R.id.item) {
                ContectInfo contact = (ContectInfo) v.getTag();
                if (contact != null) {
                    UserDB userDB = mobileDBUtils.isHasInfo(contact.getBymobile());
                    if (userDB != null) {
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("mobile", contact.getBymobile());
                        intent.putExtra("yue", "gochat");
                        context.startActivity(intent);
                    } else {
                        mobileDBUtils.savetoDB(contact.getBymobile(), context, null);
                    }

                }
            }
        }
    }


    public void setData(List<ContectInfo> messages) {
        // Keeps the caller's list itself rather than a copy, so deletSuccess removes entries from
        // that same list. A null list shows as empty.
        this.data = messages;
        notifyDataSetChanged();
    }

    public void deletSuccess(int position){
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Example: a LinearLayout row with children [content, delete], whose delete view is 80px
        // wide in its layout params, gives a range of 80. Any other structure gives 0, so the row
        // cannot slide. The value comes from layout params, so a MATCH_PARENT or WRAP_CONTENT
        // width gives a negative constant rather than a measured size.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            if (viewGroup.getChildCount() == 2) {
                return viewGroup.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        // Returns the child view under the given point, or null where no row lies.
        return mRecyclerView.findChildViewUnder(x, y);
    }

    @Override
    public void onDeletItem(final int position) {
        // Deletes on the server first. The row is removed only when the response parses and its
        // status is 200. Failures and unreadable responses leave the list unchanged. The contact is
        // looked up again on success, as earlier deletes may have moved it.
        final ContectInfo contect = data.get(position);
        // The request uses the signed-in user's mobile number and the contact's mobile number.
        BApi.sharedAPI().deleteFriend(context, UserManager.getInstance().getUser().getMobile(), data.get(position).getBymobile(), new BApi.BApiResponse() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException exception, String message) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try{
                    JSONObject jsonObj = new JSONObject(response.result);
                    int status = jsonObj.getInt("status");
                    if (status == 200) {
                        deletSuccess(data.indexOf(contect));
                    }
                }catch(Exception e){

                }
            }
        });
    }
}
