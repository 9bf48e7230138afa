/*
 * Keeps a local LitePal cache of other users' profiles, one row per mobile number. The batch
 * methods loop over lists and fire one get_userInfo request per number, each sent as the logged-in
 * user. The success callbacks parse the returned user object with fastjson and then either insert
 * it or rewrite the stored row through updata. A longitude of 100 acts as a flag: updataMobile_yue
 * sets it, and the refresh paths pass 100 to updata so that a fresh profile does not overwrite it.
 * setLocation uses the same request only to format a distance into a TextView and then refresh an
 * adapter.
 */
package com.zennetra.jiangaihunlian.view.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.view.adapter.SpecialAdapter;
import com.zennetra.jiangaihunlian.view.adapter.YuemeAdaapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.bean.mobileInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 询本地，邀约 的 用户信息用
 */
public class mobileDBUtils {

    //判断数据库是否有这个人的信息
    public static UserDB isHasInfo(String mobile) {
        // The ? placeholder binds mobile as an argument; if several rows share the number, only
        // the first one returned is used.
        List<UserDB> userDBList = DataSupport.where("mobile = ?", mobile).find(UserDB.class);
        if (userDBList != null && userDBList.size() > 0) {
            return userDBList.get(0);
        }
        // Null means no cached row, and callers use it to choose between insert and update.
        return null;
    }

    /***
     * 存入数据库
     */
    public static void saveAlltoDB(List<mobileInfo> mobiles_load, Context activity, SpecialAdapter mAdapter) {
        // Each non-empty number starts its own request even if a row already exists, so a list of
        // n numbers can refresh the adapter up to n times, as the responses arrive.
        for (int i = 0; i < mobiles_load.size(); i++) {
            if (!TextUtils.isEmpty(mobiles_load.get(i).getMobile()))
            {
                savetoDB_ad(mobiles_load.get(i).getMobile(), activity, mAdapter);
            }
        }
    }
    /***
     * 存入数据库
     */
    public static void saveAllMotoDB(List<InvitationInfo> mobiles, Context activity) {

        // Unlike saveAlltoDB, only numbers with no cached row trigger a request, so profiles
        // already stored are not fetched again here.
        for (int i = 0; i < mobiles.size(); i++) {

            if (isHasInfo(mobiles.get(i).getBymobile())==null)
            {
                if(!TextUtils.isEmpty(mobiles.get(i).getBymobile()))
                {
                    // No adapter is passed, so these responses only write the table.
                    savetoDB_ad(mobiles.get(i).getBymobile(), activity, null);
                }

            }
        }
    }

    /**
     * Fetches the profile of mobile for the logged-in user, whose getUser() must be non-null. An
     * unknown number is inserted, and the adapter is refreshed only if that save succeeds. A known
     * number's row is rewritten from the fetched profile through updata, which keeps a stored
     * longitude of 100.
     */
    public static void savetoDB(final String mobile, final Context activity, final YuemeAdaapter mAdapter) {

        BApi.sharedAPI()
                .get_userInfo(activity, UserManager.getInstance().getUser().getMobile(), mobile, new BApi.BApiResponse() {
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
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // A missing status key or a body that is not JSON throws into the
                            // empty catch, and nothing is stored.
                            int status = jsonObject.getInt("status");
                            if (status == 200) {

                                JSONObject user = jsonObject.getJSONObject("user");
                                // fastjson fills a UserDB from the nested user object; it is not
                                // persisted yet.
                                UserDB user_db = JSON.parseObject(user.toString(), UserDB.class);
                                UserDB userDB = isHasInfo(mobile);
                                if (userDB != null) {
                                    // Reads the stored row, not the fetched one: a stored 100 is
                                    // passed on so that updata writes 100 back instead of the
                                    // fetched longitude.
                                    if (userDB.getLongitude()==100)
                                    {
                                        updata(user_db,100);
                                    }else
                                    {
                                        updata(user_db,0);
                                    }
                                } else {
                                    boolean saved= user_db.save();
                                    if (saved)
                                    {
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Same fetch-and-store flow as savetoDB, but for a SpecialAdapter, and the adapter is also
     * refreshed after an existing row is rewritten, not only after a new insert. A null adapter is
     * allowed; the logged-in user must exist.
     */
    public static void savetoDB_ad(final String mobile, final Context activity, final SpecialAdapter mAdapter) {

        BApi.sharedAPI()
                .get_userInfo(activity, UserManager.getInstance().getUser().getMobile(), mobile, new BApi.BApiResponse() {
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
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            // Any status other than 200 is ignored.
                            if (status == 200) {
                                JSONObject user = jsonObject.getJSONObject("user");
                                UserDB user_db = JSON.parseObject(user.toString(), UserDB.class);
                                UserDB userDB = isHasInfo(mobile);
                                if (userDB != null)
                                {
                                    if (userDB.getLongitude()==100)
                                    {
                                        updata(user_db,100);
                                    }else
                                    {
                                        updata(user_db,0);
                                    }

                                    if (mAdapter!=null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else
                                {
                                    // Reached only when isHasInfo found no row; save() returns
                                    // false if LitePal cannot insert it, and then no refresh
                                    // follows.
                                    boolean saved= user_db.save();
                                    if (saved)
                                    {
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
    /*
    更新某一条信息
     */
    public static void updata(UserDB userDB, double num) {
        // Looks up by the profile's own mobile, not by the number the caller asked for, so the two
        // must match for the rewrite to reach the intended row. With no row, the whole object is
        // inserted instead.
        UserDB existing = mobileDBUtils.isHasInfo(userDB.getMobile());
        if (existing!=null) {
            // Only the columns put here change; mobile and any UserDB field not listed keep their
            // stored values.
            ContentValues values = new ContentValues();
            values.put("username", userDB.getUsername());
            values.put("gender", userDB.getGender());
            values.put("realname", userDB.getRealname());
            values.put("location", userDB.getLocation());
            values.put("jiguan", userDB.getJiguan());
            values.put("business", userDB.getBusiness());
            values.put("stuorwork", userDB.getStuorwork());
            values.put("schoolandcompany", userDB.getSchoolandcompany());
            values.put("emotionalstate", userDB.getEmotionalstate());
            values.put("majororposition", userDB.getMajororposition());
            values.put("income", userDB.getIncome());
            values.put("education", userDB.getEducation());
            values.put("graduation", userDB.getGraduation());
            values.put("hight", userDB.getHight());
            values.put("weight", userDB.getWeight());
            values.put("distance", userDB.getDistance());
            values.put("birthday", userDB.getBirthday());
            values.put("headurl", userDB.getHeadurl());
            values.put("picurl", userDB.getPicurl());
            // Example: num 100 writes longitude 100 whatever the profile holds; num 0 writes the
            // profile's own longitude, such as 116.4.
            if (num==100)
            {
                values.put("longitude", 100);
                LogUtil.i("==- yue_num"+100);
            }
            else
            {
                values.put("longitude", userDB.getLongitude());
                LogUtil.i("==- yue_num"+ userDB.getLongitude());
            }
            values.put("dimension", userDB.getDimension());
            values.put("lastlogin", userDB.getLastlogin());
            values.put("registertime", userDB.getRegistertime());
            values.put("interview", userDB.getInterview());
            values.put("bir", userDB.getBir());
            // updateAll rewrites every row whose mobile equals the profile's number, so duplicate
            // rows are all updated.
            DataSupport.updateAll(UserDB.class, values, "mobile = ?", userDB.getMobile());
        }else
        {
            // Inserts the profile as a new row; the save result is not checked.
            userDB.save();
        }

    }
    /**
     * Fetches the profile of mobile only to show its distance in tv_location and then calls
     * notifyData on mAdapter, which must be non-null or the call throws into the empty catch.
     * Nothing is written to the table.
     */
    public static void setLocation(final String mobile, final Context activity, final TextView tv_location,final SpecialAdapter mAdapter) {
        BApi.sharedAPI()
                .get_userInfo(activity, UserManager.getInstance().getUser().getMobile(), mobile, new BApi.BApiResponse() {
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
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {

                                JSONObject user = jsonObject.getJSONObject("user");
                                UserDB user_db = JSON.parseObject(user.toString(), UserDB.class);

                                if (user_db != null) {
                                    // getDistance returns a boxed value; a null distance clears
                                    // the text instead of being unboxed.
                                    if (user_db.getDistance()!=null) {
                                        // Over 1000 shows the whole kilometres plus one truncated
                                        // tenth. Example: 2345 gives rest 345 and tenths 3, so
                                        // "2.3km"; 2075 gives rest 75 and tenths 1, so "2.1km";
                                        // 2030 gives "2.0km".
                                        if (user_db.getDistance() > 1000) {

                                            int rest = user_db.getDistance() % 1000;
                                            int tenths = 0;
                                            if (rest>100)
                                            {
                                                tenths =rest/100;
                                            }else if(rest>50)
                                            {
                                                tenths = 1;
                                            }

                                            tv_location.setText(user_db.getDistance() / 1000 + "." + tenths + "km");
                                        } else if (user_db.getDistance() > 100) {
                                            // Rounds to the nearest hundred. Example: 340 → "3" →
                                            // "0.3km", 350 → "4" → "0.4km", 960 → "10" → "1.0km".
                                            String num_s =(user_db.getDistance())/100 + (user_db.getDistance()%100 >=50 ? 1:0) +"";
                                            // Exactly 1000 also reaches this branch: 10 + 0 gives
                                            // "10", which is shown as "1.0km".
                                            tv_location.setText(num_s.length() > 1 ? "1.0km" : "0." +num_s+ "km");
                                        } else {

                                            // Every distance of 100 or less, including zero, shows
                                            // as 0.1km.
                                            tv_location.setText("0.1km");
                                        }
                                        LogUtil.i("==- location_cat--"+user_db.getDistance());
                                    }else
                                    {
                                        tv_location.setText("");
                                        LogUtil.i("==- location_cat-- null");
                                    }
                                    // Runs after either branch, including when the distance was
                                    // null.
                                    mAdapter.notifyData();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Marks every cached row for mobile with longitude 100, the flag that savetoDB and savetoDB_ad
     * carry forward. num is the count of rows changed, 0 when the number is not cached.
     */
    public static void updataMobile_yue(String mobile)
    {
        ContentValues values = new ContentValues();
        values.put("longitude", 100);
        int num =  DataSupport.updateAll(UserDB.class, values, "mobile = ?", mobile);
        LogUtil.i("==- yue_num"+num);
    }
}
