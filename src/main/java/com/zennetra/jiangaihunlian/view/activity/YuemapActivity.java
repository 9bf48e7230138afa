/*
 * Lets the user pick a date theme, a place and a time, then returns them to the calling screen as
 * an activity result. Theme tiles store a text and an index in shared fields. The place comes back
 * from MapDetilActivity through onActivityResult or is restored from SettingUtils at start, and
 * the time comes from a picker dialog that fills time_str. onsubmit_btn checks that all three are
 * set and packs them into one of two result shapes, chosen by the type extra.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.utils.TimeUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.widget.Dialog.DateDialog;
import com.zennetra.jiangaihunlian.widget.Dialog.DateDialog2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YuemapActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;

    @Bind(R.id.ll_cofo)
    RelativeLayout ll_cofo;

    @Bind(R.id.ll_food)
    RelativeLayout ll_food;

    @Bind(R.id.ll_movie)
    RelativeLayout ll_movie;

    @Bind(R.id.ll_party)
    RelativeLayout ll_party;

    @Bind(R.id.ll_sport)
    RelativeLayout ll_sport;

    @Bind(R.id.ll_speak)
    RelativeLayout ll_speak;

    @Bind(R.id.ll_time)
    RelativeLayout ll_time;

    @Bind(R.id.rl_map)
    RelativeLayout ll_map;

    @Bind(R.id.location)
    TextView location;

    @Bind(R.id.time)
    TextView time;

    private String userId_str;
    /**
     * Theme tiles in index order; each tile's position must equal the number its click handler
     * passes to setViewBackgroud.
     */
    ArrayList<RelativeLayout> views = new ArrayList<RelativeLayout>();
    private String yue_str;
    private String location_str;
    private String time_str;
    /**
     * Index of the chosen theme, 0 to 5, matching the tile order in views and passed to
     * TextUtil.getYuetitleStr on submit. Its default 0 never reaches a result, because submit
     * refuses while yue_str is empty.
     */
    private int yue_num_flag;

    private String title_str;
    private String type_str;

    /**
     * Holds the default time and then the picked appointment time; setData reads its date to
     * preselect the picker.
     */
    private Calendar appointTime;
    private int resultCode_yueme = 456;
    private int resultCode_chat = 345;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuechat);
        TextUtil.setTitleColor(this);
        // Binding must come before addAllView and setLocation_strfromSP, which read and write
        // bound views. Run earlier, they would put nulls into views and leave the restored place
        // unshown.
        ButterKnife.bind(this);
        mTitle.setText("约会意向");
        mLeftLayout.setVisibility(View.VISIBLE);

        type_str = getIntent().getStringExtra("type");
        userId_str = getIntent().getStringExtra("userId");

        addAllView();
        setLocation_strfromSP();
        appointTime = Calendar.getInstance();

        // Default time: before 11 o'clock it becomes 11:00 today, otherwise one hour from now. For
        // example, 09:42 gives 11:00 and 14:20 gives 15:20, with seconds cleared in both cases.
        if(appointTime.get(Calendar.HOUR_OF_DAY) < 11)
        {
            appointTime.set(Calendar.HOUR_OF_DAY, 11);
            appointTime.set(Calendar.MINUTE, 0);

        }else{
            appointTime.add(Calendar.HOUR_OF_DAY, 1);
        }
        appointTime.set(Calendar.SECOND, 0);
    }

    public void addAllView(){
        views.add(ll_food);
        views.add(ll_movie);
        views.add(ll_cofo);
        views.add(ll_party);
        views.add(ll_sport);
        views.add(ll_speak);
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick(){
        finish();
    }

    @OnClick(R.id.ll_food)
    public void onfood(){
        // The same index is stored in yue_num_flag, so the highlighted tile and the submitted
        // theme stay in step.
        TextUtil.setViewBackgroud(views, 0);
        yue_str = "餐饮服务";
        yue_num_flag = 0;
    }

    @OnClick(R.id.ll_movie)
    public void onmovie(){
        TextUtil.setViewBackgroud(views, 1);
        yue_str = "电影院";
        yue_num_flag = 1;
    }

    @OnClick(R.id.ll_cofo)
    public void oncofo(){
        TextUtil.setViewBackgroud(views, 2);
        yue_str = "咖啡厅";
        yue_num_flag = 2;
    }
    @OnClick(R.id.ll_party)
    public void onparty(){
        TextUtil.setViewBackgroud(views, 3);
        yue_str = "酒吧";
        yue_num_flag = 3;
    }
    @OnClick(R.id.ll_sport)
    public void onsport(){
        TextUtil.setViewBackgroud(views, 4);
        yue_str = "体育休闲服务";
        yue_num_flag = 4;
    }
    @OnClick(R.id.ll_speak)
    public void onspeak(){
        TextUtil.setViewBackgroud(views, 5);
        yue_str = "科教文化服务";
        yue_num_flag = 5;
    }

    @OnClick(R.id.ll_time)
    public void ontime(){
        setData();
    }
    /**
     * 出生日期
     */
    public void birthday() {
        //时间选择器
        DateDialog datePicker = new DateDialog(this, new DateDialog.DataPickerCallback() {
            //确定后
            @Override
            public void select(int y, int m, int d) {

            }
        });
        // Picking a date here changes no state of the activity, since the callback body is empty.
        // The title and the year-1990 default are applied only after show.
        datePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker.show();
        datePicker.setTitelName("出生日期");
        int yy = 1990;
        datePicker.setDefault(yy, 0, 0);
        datePicker.setModifyOnce();
    }

    @OnClick(R.id.rl_map)
    public void onmap(){
        // The theme is required first because its text is sent to the map screen as the title
        // extra; onActivityResult matches the reply by request code 123.
        if(TextUtils.isEmpty(yue_str)){
            Toast.makeText(YuemapActivity.this,"请选择约会主题",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(this, MapDetilActivity.class);

            intent.putExtra("title", yue_str);

            startActivityForResult(intent, 123);
        }


    }

    @OnClick(R.id.submit_btn)
    public void onsubmit_btn(){
        // Time is checked before place, then the theme, which a restored place leaves unchosen,
        // so only the first missing item is reported.
        if(TextUtils.isEmpty(time_str)){
            Toast.makeText(YuemapActivity.this,"请选择约会时间",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(location_str)){
            Toast.makeText(YuemapActivity.this,"请选择约会地点",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(yue_str)){
            Toast.makeText(YuemapActivity.this,"请选择约会主题",Toast.LENGTH_SHORT).show();
        }else{

            // With type yuemanager, all values go into one send_str under result code 456, for
            // example theme==time==A-B for title A and place B. Any other caller gets separate
            // title, time and location extras under 345.
            if(!TextUtils.isEmpty(type_str) && "yuemanager".equals(type_str)){
                try{
                    String send_str = TextUtil.getYuetitleStr(yue_num_flag) + "==" + time_str + "==" + title_str + "-" + location_str;
                    Intent intent = new Intent();
                    intent.putExtra("send_str", send_str);
                    setResult(resultCode_yueme, intent);
                    finish();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                Intent intent = new Intent();
                intent.putExtra("title", TextUtil.getYuetitleStr(yue_num_flag));
                intent.putExtra("time", time_str);
                intent.putExtra("location", title_str + "-" + location_str);
                setResult(resultCode_chat, intent);
                finish();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 123 with result code 234 is read. Its tt extra holds title and
        // place joined by ==, so A==B gives title A and place B. A string without == is ignored,
        // and a missing extra throws inside the try and is dropped.
        if(requestCode == 123 && resultCode == 234){//地图选择
            try {
                String[] arr_str = data.getStringExtra("tt").split("==");
                if(arr_str.length > 1){
                    title_str = arr_str[0];
                    location_str = arr_str[1];
                    // The raw string is saved so setLocation_strfromSP can restore the same place
                    // on the next start.
                    SettingUtils.getInstance().saveYueLocation(data.getStringExtra("tt"));
                    location.setText(title_str);
                }
            } catch (Exception e) {}
        }
    }


    public void setLocation_strfromSP(){
        // Restores the last saved place in the same title==place form. Parts after the second are
        // ignored, and with fewer than two parts nothing changes.
        if(!TextUtils.isEmpty(SettingUtils.getInstance().getYueLocation())){
            try {
                String[] arr_str = SettingUtils.getInstance().getYueLocation().split("==");
                if (arr_str.length > 1) {
                    title_str = arr_str[0];
                    location_str = arr_str[1];
                    location.setText(title_str);
                }
            }catch (Exception e){}
        }
    }


    public void setData() {
        int y = appointTime.get(Calendar.YEAR);
        int m = appointTime.get(Calendar.MONTH);
        int d = appointTime.get(Calendar.DAY_OF_MONTH);

        final List<Date> dates = TimeUtil.get30AllDate();
        DateDialog2 datePicker = new DateDialog2(this, new DateDialog2.PickerCallback() {
            //确定后
            @Override
            public void select(int dayIndex, int hourRow, int minuteRow) {
                // dayIndex selects an entry of the captured list. That entry's date replaces the
                // calendar's date before the hour and minute are set.
                appointTime.setTime(dates.get(dayIndex));
                int month = appointTime.get(Calendar.MONTH) + 1;
                // The picker's second and third values are one above the hour and minute. For
                // example, hourRow=15 and minuteRow=31 give 14:30.
                appointTime.set(Calendar.HOUR_OF_DAY, hourRow-1);
                appointTime.set(Calendar.MINUTE, minuteRow-1);
                // The calendar keeps the picked day; month is its 1-based number for the text.
                if(month == 12){
                    // December is written with a literal 12 and the day unformatted, while other
                    // months pass month and day through TextUtil.getDataNum. Both forms give
                    // year-month-day, week text from TimeUtil.getWeekStr using the 1-based month,
                    // then hour:minute.
                    time_str = appointTime.get(Calendar.YEAR) + "-12-" + appointTime.get(Calendar.DAY_OF_MONTH)
                            + " " + TimeUtil.getWeekStr(appointTime.get(Calendar.YEAR), month, appointTime.get(Calendar.DAY_OF_MONTH))
                            + " " + TimeUtil.getHourOrMin(appointTime.get(Calendar.HOUR_OF_DAY)) + ":" + TimeUtil.getHourOrMin(appointTime.get(Calendar.MINUTE));
                    time.setText(time_str);
                }else{
                    time_str = appointTime.get(Calendar.YEAR) + "-" + TextUtil.getDataNum(month)  + "-" + TextUtil.getDataNum(appointTime.get(Calendar.DAY_OF_MONTH))
                            + " " + TimeUtil.getWeekStr(appointTime.get(Calendar.YEAR), month, appointTime.get(Calendar.DAY_OF_MONTH))
                            + " " + TimeUtil.getHourOrMin(appointTime.get(Calendar.HOUR_OF_DAY))
                            + ":" + TimeUtil.getHourOrMin(appointTime.get(Calendar.MINUTE));
                    time.setText(time_str);
                }

            }
        });
        datePicker.show();
        datePicker.setTitelName("请选择时间");
        // The picker opens on the date held by appointTime, which is the computed default until a
        // pick replaces it; the day is passed one lower than the calendar's day of month.
        datePicker.setDefault(y, m, d-1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The static flag on MyInvitionManagerActivity is cleared whenever this screen pauses
        // while opened with type yuemanager, including when it finishes after submit.
        if(!TextUtils.isEmpty(type_str) && "yuemanager".equals(type_str)){//yuemanager从约会管理进
            MyInvitionManagerActivity.is_no_touch = false;
        }
    }
}
