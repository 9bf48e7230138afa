/*
 * Static helpers for screens that show user profiles and events. They build text with inline
 * icons, load images with Glide, and format dates, ages, zodiac signs and distances. They also
 * tint the status bar, pick tab icons and keep one saved image file. None of the methods calls
 * another, except that setPartyContent uses getSpanableImage. The only state they touch sits
 * outside the class: the SettingUtils and UserManager singletons, the Constants.labels list and
 * the per-mobile records returned by mobileDBUtils.
 */
package com.zennetra.jiangaihunlian.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.view.bean.Label;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TextUtil {
    /**
     * Appends the end icon (num 2) right after the given text, so the icon follows the last
     * character on the same line.
     */
    public static void setPartyContent(TextView ctv, String contents,Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString_content = new SpannableString(contents);
        builder.append(spannableString_content);
        builder.append(getSpanableImage(context, 2));
        ctv.setText(builder);
    }
    /**
     * A num of 1 gives the start icon and any other value gives the end icon. The placeholder text
     * is covered end to end by the ImageSpan, so only the picture is drawn, and the text's length
     * sets the span's range.
     */
    public static SpannableString getSpanableImage(Context context,int num){
        ImageSpan span;
        if(num==1){
            span =  new ImageSpan(context,R.drawable.partytv_start);
        }else{
            span =  new ImageSpan(context,R.drawable.partytv_end);
        }
        SpannableString spanStr = new SpannableString("buzhai");
        spanStr.setSpan(span, 0, spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
    /**
     * 图片加载
     */
    public static void addBannerImage(String photoUrl, ImageView view, Context context) {
        // Glide ties the request to the context's lifecycle and shows the placeholder until the
        // remote image arrives or fails.
        Glide.with(context).load(photoUrl).placeholder(R.drawable.buzhai_defult_big).into(view);
    }

    /**
     * Adds the configured base URL only when the path lacks it, so a full URL is not prefixed
     * twice. A null photoUrl throws at startsWith.
     */
    private static String getUrl_banner(String photoUrl) {
        if (!photoUrl.startsWith(SettingUtils.getInstance().getqiniuurl())) {
            photoUrl = SettingUtils.getInstance().getqiniuurl() + photoUrl;
        }
        return photoUrl;
    }

    /**
     * Returns empty for null or empty input, for a single character, or for anything starting with
     * "1"; all other input comes back unchanged. For example, "15" becomes "" and "23" stays "23".
     */
    public static String getMarjor(String numStr){
        if(TextUtils.isEmpty(numStr)){
            numStr = "";
        }else if(numStr.length()<2){
            numStr = "";
        }else if(numStr.startsWith("1")){
            numStr = "";
        }
        return numStr;
    }
    public static int dipToPixels(Context context, int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dip
        // at density 1.5 gives 4.5 + 0.5 = 5.
        final float SCALE = context.getResources().getDisplayMetrics().density;
        return (int) (dip * SCALE + 0.5f);
    }
    public static String getStr(String str){
        // Drops every space, then trims other edge whitespace, then cuts at most one trailing
        // dash: "1 2--" becomes "12-".
        String rl = str.replace(" ", "");
        rl = rl.trim();
        if(rl.endsWith("-")){
            LogUtil.i("==- re" + rl);
            rl  = rl.substring(0,rl.length()-1);
        }
        return rl;
    }
    /**
     * Indexes 0 to 5 map to activity titles; any other value falls back to the index-0 title.
     */
    public static String getYuetitleStr(int m){
        String re="共享美食";
        if(m==0){
            re = "共享美食";
        }else if(m==1){
            re = "电影大片";
        }else if(m==2){
            re = "咖啡美酒";
        }else if(m==3){
            re = "聚会活动";
        }else if(m==4){
            re = "运动户外";
        }else if(m==5){
            re = "演出展览";
        }
        return re;
    }
    public static void setPicTODS(Context context){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.headnamenull);
        // mkdirs does nothing if the folder already exists, so repeated calls are fine and the
        // file below is overwritten each time.
        File dir = new File(Environment.getExternalStorageDirectory().getPath(),"/jiangai/");
        dir.mkdirs();
        FileOutputStream out= null;
        String filename = Environment.getExternalStorageDirectory().getPath()+"/jiangai/"+"headName.jpg";
        try {
            out = new FileOutputStream(filename);
            // Failures are printed and swallowed, so the caller cannot tell whether the file was
            // written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                // Flush and close sit in separate try blocks so that a failed flush still lets the
                // stream be closed.
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * num must be 0 to 5. Even values pick the "down" icon and set white text; odd values pick the
     * "up" icon and leave the text color as it was. Any other num leaves drawable null, and
     * setBounds then throws.
     */
    public static void setTopDra(Context context,TextView tab,int num) {
        Drawable drawable = null;
        if(num==0) {
            drawable = context.getResources().getDrawable(R.drawable.buzhai_home_chat_down);
            tab.setTextColor(Color.parseColor("#ffffff"));
        }else if(num==1) {
            drawable = context.getResources().getDrawable(R.drawable.buzhai_home_chat_up);
        }else if(num==2) {
            drawable = context.getResources().getDrawable(R.drawable.buzhai_home_party_down);
            tab.setTextColor(Color.parseColor("#ffffff"));
        }else if(num==3) {
            drawable = context.getResources().getDrawable(R.drawable.buzhai_home_party_up);
        }else if(num==4) {
            drawable = context.getResources().getDrawable(R.drawable.buzhai_home_person_down);
            tab.setTextColor(Color.parseColor("#ffffff"));
        }else if(num==5) {
            drawable = context.getResources().getDrawable(R.drawable.buzhai_home_person_up);
        }
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tab.setCompoundDrawables(null, drawable, null, null);
    }
    /**
     * Zero-pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    public static String getDataNum(int index){
        String re = "";

            if (index <= 9) {
                re= "0"+index;
            } else {
                re= ""+index;
            }

        return re;
    }
    public static String getDataStr(String str){
        String re = str;
        // replace removes every "0", not only the leading one: "05" becomes "5", and "010" becomes
        // "1".
        if(str.startsWith("0")){
            re=str.replace("0","");
        }
        return re;
    }
    /**
     * Every range is tested in turn, and the ranges do not overlap, so at most one assignment
     * happens. Month 1 day 20 matches the first test, and month 1 day 19 matches the last. A month
     * or day outside every range returns "".
     */
    public static String getConstellation(int month, int day) {
        String star = "";
        if((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            star = "水瓶座";
        }
        if((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
            star = "双鱼座";
        }
        if((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            star = "白羊座";
        }
        if((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            star = "金牛座";
        }
        if((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            star = "双子座";
        }
        if((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            star = "巨蟹座";
        }
        if((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            star = "狮子座";
        }
        if((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            star = "处女座";
        }
        if((month == 9 && day >= 23) || (month == 10 && day <= 22)) {
            star = "天秤座";
        }
        if((month == 10 && day >= 23) || (month == 11 && day <= 21)) {
            star = "天蝎座";
        }
        if((month == 11 && day >= 22) || (month == 12 && day <= 21)) {
            star = "射手座";
        }
        if((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            star = "摩羯座";
        }
        return star;
    }
    public static String getPhoneName(){
        return android.os.Build.MANUFACTURER;
    }
    /**
     * 根据出生日期获得年龄
     *
     * @param brithday
     *            格式：1990-12-01
     * @return 年龄，解析失败时为 "0"
     */
    public static String getCurrentAgeByBirthdate(String brithday) {
        String age = "0";
        try {
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
            // Today is formatted with the same pattern as the input, so both split into year,
            // month and day parts in the same order.
            String today = formatDate.format(System.currentTimeMillis());
            String[] arr_today = today.split("-");
            String[] arr = brithday.split("-");
            // The years between, less one while this year's birthday (month and day) is still to
            // come. A missing or non-numeric part leaves "0".
            age = "" + (Integer.parseInt(arr_today[0]) - Integer.parseInt(arr[0])
                    - (Integer.parseInt(arr_today[1]) * 100 + Integer.parseInt(arr_today[2])
                    < Integer.parseInt(arr[1]) * 100 + Integer.parseInt(arr[2]) ? 1 : 0));
        } catch (Exception e) {
        }
        return age;
    }
    public static String getStrtoHeard(String str){
        // Returns the last six characters; a string shorter than six throws
        // StringIndexOutOfBoundsException.
        return str.substring(str.length() - 6, str.length());
    }
    public static List<Label> getLB(int gender){
        List<Label> labels = new ArrayList<>();
        for(int j=0;j<Constants.labels.size();j++){
            // Keeps labels whose gender equals the argument or equals 2, in the same order as
            // Constants.labels.
            if(Constants.labels.get(j).getGender()==gender||Constants.labels.get(j).getGender()==2){
                labels.add(Constants.labels.get(j));
            }
        }
        return labels;
    }
    public static void setTitleColor(Activity activity){
    }
    public static void setTitleColorFF(Activity activity){
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep their default
        // status bar. The tint manager then paints its color behind the now translucent bar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_top_color_ff);
        }
    }
    public static void setTitleColorFFTO(Activity activity,String co){
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            // co must be a color string that Color.parseColor accepts, such as "#ffffff"; anything
            // else throws IllegalArgumentException.
            tintManager.setStatusBarTintColor(Color.parseColor(co));
        }
    }

    /**
     * Buckets the display width into a size value. For example, 600 gives 53, 1080 gives 64, and
     * anything above 1280, such as 1440, gives 60.
     */
    public static int getWidth(final Context context) {
        int size = 0;
        int width = ImageUtils.getDisplayWidth(context);
        if (width < 480) {
            size = 50;
        } else if (width >= 480 && width <= 720) {
            size = 53;
        } else if (width > 720 && width <= 840) {
            size = 56;
        } else if (width > 840 && width <= 1000) {
            size = 60;
        } else if (width > 1000 && width <= 1280) {
            size = 64;
        } else {
            size = 60;
        }
        return size;
    }

    public static void setViewBackgroud(ArrayList<RelativeLayout> views,int num){
        // Only the view at index num gets the highlight color and all others are reset to white; a
        // num outside the list leaves every view white.
        for(int i=0;i<views.size();i++){
            if(i==num){
                views.get(i).setBackgroundColor(Color.parseColor("#b0a29d"));
            }else{
                views.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }
    /**
     * Formats the stored distance in metres as kilometres with one decimal. It returns "" when
     * there is no record for the mobile or the distance is null.
     */
    public  static String getLocationStrByDB(String mobile){
        String returnStr = "";
        UserDB userDB = mobileDBUtils.isHasInfo(mobile);
        if(userDB!=null){
            if(userDB.getDistance()!=null){
                if(userDB.getDistance()>1000){
                    int num = 0;
                    // This branch builds the decimal from the remainder. For 2345 the remainder is
                    // 345, which gives 3 and "2.3km". For 2075 the remainder is 75, which is over
                    // 50, so it gives "2.1km". For 2030 it gives "2.0km".
                    if(userDB.getDistance()%1000>100){
                        num = userDB.getDistance()%1000/100;
                    }else if(userDB.getDistance()%1000>50){
                        num = 1;
                    }else{
                        num = 0;
                    }
                    returnStr = userDB.getDistance()/1000+"."+num+"km";
                }else{
                    // Rounds to the nearest hundred metres: 349 gives 3 and "0.3km", and 350 gives
                    // 4 and "0.4km". Exactly 1000 lands here as 10 and gives "1.0km". Values of
                    // 100 or less always show "0.1km".
                    if(userDB.getDistance()>100){
                        int num = userDB.getDistance();
                        int rdn = 0;
                        if(userDB.getDistance()%100>=50){
                            rdn = 1;
                        }
                        num = num/100 + rdn;
                        // rounding up to ten hundred metres means a full kilometre
                        if(num>=10){
                            returnStr="1.0km";
                        }else{
                            // num is a single digit from 1 to 9 here, so the substring keeps that
                            // digit.
                            returnStr="0."+(num+"").substring(0,1)+"km";
                        }
                    }else{
                        returnStr = "0.1km";
                    }
                }
            }

        }
        return returnStr;
    }
    public static void setIsYue(String mobile,ImageView mInviteBtn){
        UserDB userDB = mobileDBUtils.isHasInfo(mobile);
        if(userDB!=null){
            LogUtil.i("==- "+userDB.getLongitude());
        }
        // A stored longitude of exactly 100.0 selects the "ok" invite image; no record or any
        // other value selects the default one.
        if((userDB!=null)&&userDB.getLongitude()==100.0){
            LogUtil.i("==- "+userDB.getLongitude());
            mInviteBtn.setImageResource(R.drawable.invite_img_ok);
        }else{
            mInviteBtn.setImageResource(R.drawable.invite_img);
        }
    }
    /**
     * Returns true only when at least one of the four counters is nonzero and at least one is zero
     * or negative. For example, info 3 with the others at 0 gives true. All four positive, or all
     * four zero, gives false.
     */
    public static boolean isshowDialog(){
        if(((SettingUtils.getInstance().getInfo() != 0) || (SettingUtils.getInstance().getSHF() != 0)||(SettingUtils.getInstance().getInterview()!=0)||(SettingUtils.getInstance().getheard()!=0))){
            if(((SettingUtils.getInstance().getInfo() <= 0) || (SettingUtils.getInstance().getSHF() <= 0)||(SettingUtils.getInstance().getInterview()<=0)||(SettingUtils.getInstance().getheard()<=0))) {
                return true;
            }else{
                return false;
            }
        }else {
            return false;
        }
    }
    /**
     * Does nothing without a logged-in user. Any positive counter clears the gofirst flag. When
     * all four counters are zero, gofirst is set only if the saved phone differs from the current
     * user's mobile, and that mobile is then saved, so repeated calls for the same user set it
     * only once.
     */
    public static void setIsshowYue(){
        if(UserManager.getInstance().getUser()!=null) {
            if ((SettingUtils.getInstance().getSHF() > 0) || (SettingUtils.getInstance().getInfo() > 0)||(SettingUtils.getInstance().getInterview()>0)||(SettingUtils.getInstance().getheard()>0)) {
                SettingUtils.getInstance().savegofirst(false);
            }
            if ((SettingUtils.getInstance().getSHF() == 0) && (SettingUtils.getInstance().getInfo() == 0)&&(SettingUtils.getInstance().getInterview()==0)&&(SettingUtils.getInstance().getheard()==0)) {
                if(!SettingUtils.getInstance().getmyphone().equals(UserManager.getInstance().getUser().getMobile())){
                        SettingUtils.getInstance().savegofirst(true);
                        SettingUtils.getInstance().savemyphone(UserManager.getInstance().getUser().getMobile());
                    }
            }
        }
    }
    /**
     * Builds a new User from selected fields of the logged-in user; with no logged-in user, the
     * first getter throws.
     */
    public static User getMyinfo(){
        User user_l = new User();
        User user = UserManager.getInstance().getUser();
        user_l.setMobile(user.getMobile());
        user_l.setUsername(user.getUsername());
        user_l.setGender(user.getGender());
        user_l.setRealname(user.getRealname());
        user_l.setLocation(user.getLocation());
        user_l.setJiguan(user.getJiguan());
        user_l.setBusiness(user.getBusiness());
        user_l.setStuorwork(user.getStuorwork());
        user_l.setSchoolandcompany(user.getSchoolandcompany());
        user_l.setEducation(user.getEducation());
        user_l.setEmotionalstate(user.getEmotionalstate());
        user_l.setMajororposition(user.getMajororposition());
        user_l.setIncome(user.getIncome());
        user_l.setEducation(user.getEducation());
        user_l.setGraduation(user.getGraduation());
        user_l.setHight(user.getHight());
        user_l.setWeight(user.getWeight());
        user_l.setDistance(user.getDistance());
        user_l.setBirthday(user.getBirthday());
        user_l.setHeadurl(user.getHeadurl());
        user_l.setPicurl(user.getPicurl());
        user_l.setLongitude(user.getLongitude());
        user_l.setDimension(user.getDimension());
        user_l.setLastlogin(user.getLastlogin());
        user_l.setRegistertime(user.getRegistertime());
        user_l.setInterview(user.getInterview());
        user_l.setBir(user.getBir());
        return user_l;
    }
    /**
     * Fades between half and full opacity over three seconds. fillAfter is not set, so the view
     * shows its own alpha again once the animation ends.
     */
    public static void setAnimation(boolean appear,TextView view){
        if(appear){
            AlphaAnimation appearAnimation = new AlphaAnimation(0.5f, 1.0f);
            appearAnimation.setDuration(3000);
            view.startAnimation(appearAnimation);
        }else{
            AlphaAnimation disappearAnimation = new AlphaAnimation(1.0f,0.5f);
            disappearAnimation.setDuration(3000);
            view.startAnimation(disappearAnimation);
        }
    }
}
