/*
 * Shows the signed-in user's profile tab: avatar, name, up to three photos and an unread badge,
 * and routes taps on its rows to other screens. onCreateView inflates the layout, binds the fields
 * and sets a first avatar. onResume then refreshes the avatar, name, photos and badge each time
 * the fragment resumes. The click handlers read the getPayd, getYQM and getgofirst flags from
 * SettingUtils to choose between a welcome screen, the payment screens and the target screen.
 * onhelpclick holds the shared payment branch.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;
import com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity;
import com.zennetra.jiangaihunlian.view.activity.PayAganActivity;
import com.zennetra.jiangaihunlian.view.activity.PayMoneyActivity;
import com.zennetra.jiangaihunlian.view.activity.PayWelcomeActivity;
import com.zennetra.jiangaihunlian.view.activity.PersonalcenterActivity;
import com.zennetra.jiangaihunlian.view.activity.PictureActivity;
import com.zennetra.jiangaihunlian.view.base.TabFragment;
import com.zennetra.jiangaihunlian.view.bean.User;

import java.util.Arrays;
import java.util.List;

public class MyFragment extends TabFragment {


    @Bind(R.id.header_img)
    SimpleDraweeView mHeaderImage;
    @Bind(R.id.pic1)
    ImageView pic1;

    @Bind(R.id.pic2)
    ImageView pic2;

    @Bind(R.id.pic3)
    ImageView pic3;

    @Bind(R.id.picture_ly)
    RelativeLayout mPictureItem;

    @Bind(R.id.invite_ly)
    RelativeLayout mInviteItem;

    @Bind(R.id.invite_message_tv)
    TextView mInviteMessage;


    @Bind(R.id.i_miss_ly)
    RelativeLayout mIMissItem;
    @Bind(R.id.i_yue_fw)
    RelativeLayout i_miss_yd;

    @Bind(R.id.autos_ly)
    RelativeLayout mAutosItem;

    @Bind(R.id.autos_status_tv)
    TextView mAutosStatus;

    @Bind(R.id.tv_my_name)
    TextView tv_my_name;

    private Dialog dialog_sh;

    private TextView tv_yue_content;
    private TextView tv_yue_title;
    private Button cancel;
    private Button submit;
    private String show_yue = "";

    /**
     * Static field holding the badge from the most recently inflated layout; setMsg_read sets its
     * visibility in step with MainActivity.msg_read_my.
     */
    public static TextView no_read_message_tv;

    public MyFragment() {
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my, container, false);
        // Looked up directly rather than through @Bind, because the ViewBinder only fills instance
        // fields and this one is static.
        no_read_message_tv = v.findViewById(R.id.no_read_message_tv);
        ButterKnife.bind(this, v);
        final User user = UserManager.getInstance().getUser();
        // The name is only set when a head URL exists, so a user with a name but no avatar keeps
        // the layout's default text until onResume sets it.
        if (user != null && !TextUtils.isEmpty(user.getHeadurl())) {
            // A stored head value is a key that is appended to the base returned by getqiniuurl to
            // form the image URI.
            mHeaderImage.setImageURI(Uri.parse(SettingUtils.getInstance().getqiniuurl() + user.getHeadurl()));
            if(!TextUtils.isEmpty(user.getUsername())){
                tv_my_name.setText(user.getUsername());
            }
        }

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Any exception, including one from a null user, is caught and ignored, so every update
        // after the failing step is skipped for this resume.
        try {
            User user = UserManager.getInstance().getUser();
            if(!TextUtils.isEmpty(user.getHeadurl())){
                if(user.getHeadurl().contains("/")){
                    mHeaderImage.setImageURI(Uri.parse("file://" + user.getHeadurl()));
                }else {
                    mHeaderImage.setImageURI(Uri.parse(SettingUtils.getInstance().getqiniuurl() + user.getHeadurl()));
                }


            }
            if (!TextUtils.isEmpty(user.getUsername())) {
                tv_my_name.setText(user.getUsername());
            } else {
                // Falls back to the fixed label "个人中心" whenever the username is empty or null.
                tv_my_name.setText("个人中心");
            }

            setMyPhoto(user);
            setMsg_read();
            CheckHelp.setbutt(getActivity());
            CheckHelp.setmyinfo(getActivity());

        } catch (Exception e) {

        }

    }


    /******
     *  消息提示更新
     *********/
    public void setMsg_read() {
        try {
            // getYueme alone decides the badge, and the fragment's badge and MainActivity's tab
            // badge always get the same visibility. INVISIBLE rather than GONE keeps their layout
            // space. Exceptions, for example when either static view is not yet set, are
            // swallowed.
            if (SettingUtils.getInstance().getYueme()) {
                no_read_message_tv.setVisibility(View.VISIBLE);
                MainActivity.msg_read_my.setVisibility(View.VISIBLE);


            } else {
                no_read_message_tv.setVisibility(View.INVISIBLE);
                MainActivity.msg_read_my.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Splits the comma-separated picurl and shows one ImageView per entry, up to three. For "a,b",
     * pic1 and pic2 become visible, pic3 becomes GONE, and Glide loads base+"a" into pic1 and
     * base+"b" into pic2. Entries past the third are ignored by the loop. An empty or null picurl
     * hides all three views.
     */
    private void setMyPhoto(User user) {
        LogUtil.i("pic my  pic --"+user.getGender());
        if(!TextUtils.isEmpty(user.getPicurl())) {
            String[] strs = user.getPicurl().split(",");
            List<String> picture = Arrays.asList(strs);
            if (picture.size() == 1) {
                pic1.setVisibility(View.VISIBLE);
                pic2.setVisibility(View.GONE);
                pic3.setVisibility(View.GONE);
            } else if (picture.size() == 2) {
                pic1.setVisibility(View.VISIBLE);
                pic2.setVisibility(View.VISIBLE);
                pic3.setVisibility(View.GONE);
            } else if (picture.size() >= 3) {
                pic1.setVisibility(View.VISIBLE);
                pic2.setVisibility(View.VISIBLE);
                pic3.setVisibility(View.VISIBLE);
            }


            for (int i = 0; i < picture.size(); i++) {

                if (i == 0) {
                    // Each load shows buzhai_defult until the image arrives and then cross-fades
                    // it in; Glide.with(this) ties the request to this fragment's lifecycle.
                    Glide.with(this).load(SettingUtils.getInstance().getqiniuurl() + picture.get(i))
                            .placeholder(R.drawable.buzhai_defult).crossFade().into(pic1);
                } else if (i == 1) {

                    Glide.with(this).load(SettingUtils.getInstance().getqiniuurl() + picture.get(i))
                            .placeholder(R.drawable.buzhai_defult).crossFade().into(pic2);
                } else if (i == 2) {
                    Glide.with(this).load(SettingUtils.getInstance().getqiniuurl() + picture.get(i))
                            .placeholder(R.drawable.buzhai_defult).crossFade().into(pic3);
                }


            }
        }else {
            pic1.setVisibility(View.GONE);
            pic2.setVisibility(View.GONE);
            pic3.setVisibility(View.GONE);
        }

    }

    /**
     * Tab selection needs no work here, because all refreshing happens in onResume.
     */
    @Override
    public void onTabSelect() {

    }

    @Override
    public void onTabUnselect() {

    }

    /**
     * When getPayd() is 0, the tap goes to onhelpclick, which in that case opens PayMoneyActivity.
     * Otherwise, if getYQM and getgofirst are both true, PayWelcomeActivity opens with
     * info=myinve; in every other case the personal center opens.
     */
    @OnClick(R.id.header_img)
    public void onHeaderImgClick() {
        if(SettingUtils.getInstance().getPayd()==0){
            onhelpclick();
        }else {
            if(SettingUtils.getInstance().getYQM()&&SettingUtils.getInstance().getgofirst()) {
                Intent intent = new Intent(getActivity(), PayWelcomeActivity.class);
                intent.putExtra("info", "myinve");
                startActivity(intent);
            }else {
                Intent intent = new Intent(getContext(), PersonalcenterActivity.class);
                startActivity(intent);
            }
        }

    }


    /**
     * Uses the same gate as onHeaderImgClick, but the final target is PictureActivity.
     */
    @OnClick(R.id.picture_ly)
    public void onPictureClick() {
        if(SettingUtils.getInstance().getPayd()==0){
            onhelpclick();
        }else {
            if(SettingUtils.getInstance().getYQM()&&SettingUtils.getInstance().getgofirst()) {
                Intent intent = new Intent(getActivity(), PayWelcomeActivity.class);
                intent.putExtra("info", "myinve");
                startActivity(intent);
            }else {
                Intent intent = new Intent(getContext(), PictureActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Opens the invitation manager with no gate, passing "myfragment" under the key
     * "MyInvitionManagerActivity".
     */
    @OnClick(R.id.invite_ly)
    public void onInviteClick() {
        Intent intent = new Intent(getContext(), MyInvitionManagerActivity.class);
        intent.putExtra("MyInvitionManagerActivity", "myfragment");
        startActivity(intent);
    }

    /**
     * Checks the flags in the opposite order from onHeaderImgClick. The welcome screen wins
     * whenever getYQM and getgofirst both hold, even when getPayd() is 0. Otherwise getPayd() == 0
     * opens PayMoneyActivity and any other value opens PayAganActivity.
     */
    @OnClick(R.id.i_yue_fw)
    public void onIMissydClick() {
        if(SettingUtils.getInstance().getYQM()&&SettingUtils.getInstance().getgofirst()){
            Intent intent = new Intent(getActivity(), PayWelcomeActivity.class);
            intent.putExtra("info", "myinve");
            startActivity(intent);
        }else {
            if (SettingUtils.getInstance().getPayd() == 0) {
                Intent intent = new Intent(getContext(), PayMoneyActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), PayAganActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Bound to autos_ly through the ViewBinder, but performs no action.
     */
    @OnClick(R.id.autos_ly)
    public void onAutosClick() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    Intent intent_go;

    /**
     * Opens PayMoneyActivity when getPayd() is 0 and PayAganActivity otherwise, storing the intent
     * in intent_go. It calls getActivity() directly, so it relies on the fragment being attached.
     */
    public void onhelpclick() {

        if (SettingUtils.getInstance().getPayd() == 0) {
            intent_go = new Intent(getActivity(), PayMoneyActivity.class);
        } else {
            intent_go = new Intent(getActivity(), PayAganActivity.class);
        }
        getActivity().startActivity(intent_go);
    }


}
