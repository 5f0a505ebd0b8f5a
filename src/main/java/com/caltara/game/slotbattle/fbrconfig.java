/*
 * Loads ad and gift-event settings from Firebase Remote Config into static fields and turns the
 * gift-event JSON into daily gifts that can each be claimed once. Initialize must run first. It
 * creates the FirebaseApp if there is none, checks Google Play services, configures the fetch, and
 * schedules ProcessDayGift for five seconds later. When a fetch succeeds, each fetched value
 * passes through its setter's range check. giftData holds one claimed flag per event index;
 * ProcessDayGift, ReceiveDayGift and CheckDayGiftAccept all read or set these flags, and
 * SaveDataGift and LoadDataGift persist them.
 */
package com.caltara.game.slotbattle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.caltara.game.slotbattle.data.M_Compensation;
import com.caltara.game.slotbattle.lib.ClbRms;
import com.caltara.game.slotbattle.lib.ClbUtil;

import java.util.Calendar;
import java.util.List;

public class fbrconfig {

    /**
     * Used only by ResetDayGift, as the number of leading giftData slots it clears.
     */
    public static final int DAY_GIFT_EVENT_MAX = 5;
    /**
     * Sets the size of giftData and caps how many events ProcessDayGift looks at.
     */
    public static final int GIFT_DATA_MAX = 20;

    /**
     * While false, the minimum fetch interval is 3600 seconds and getKey leaves keys unchanged.
     */
    private static final boolean DEVELOPER_ENABLE = false;
    private static final int FETCH_TIME = 0;
    private static final String GIFT_ACCEPT_ADS = "GIFT_ACCEPT_ADS";
    private static final String END_ADS_TYPE = "END_ADS_TYPE";
    private static final String REWARD_ADS_TIME_GAP = "REWARD_ADS_TIME_GAP";
    private static final String GIFT_EVENT = "GIFT_EVENT";

    /**
     * These defaults stay in force until a fetch succeeds and the setters accept the fetched
     * values.
     */
    private static int gift_accept_ads = 1;
    private static int end_ads_type = 0;
    private static String gift_event_str = "";
    private static int reward_ads_time_gap = 5;

    public static int getREWARD_ADS_TIME_GAP(){
        // Clamps the result to 2..10, so a stored 1 would read as 2 and a 12 as 10.
        return (reward_ads_time_gap<2)?2:(reward_ads_time_gap>10)?10:reward_ads_time_gap;
    }

    public static void setREWARD_ADS_TIME_GAP(int val){
        // Out-of-range values are ignored and the previous value is kept, so a fetched 15 leaves
        // the default of 5.
        if(val>=2 && val<=10){
            reward_ads_time_gap = val;
        }
    }

    public static int getEND_ADS_TYPE(){
        return (end_ads_type<0)?0:(end_ads_type>5)?5:end_ads_type;
    }

    public static void setEND_ADS_TYPE(int val){
        if(val>=0 && val<=5){
            end_ads_type = val;
        }
    }

    public static int getGIFT_ACCEPT_ADS(){
        return gift_accept_ads;
    }

    public static void setGIFT_ACCEPT_ADS(int val){
        // Unlike the other setters, this one has no range check, so any int is stored.
        gift_accept_ads = val;
    }

    public static void setGIFT_EVENT(String strval){
        // Null and strings shorter than 10 characters are ignored, which is the same threshold
        // GetDayGiftEventCnt and ProcessDayGift use before parsing.
        if(strval!=null && strval.length()>=10){
            gift_event_str = strval;
        }
    }

    /**
     * Only FirebaseRemoteConfigInitialize sends message 1, and it sends it once, delayed by 5000
     * ms.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                ProcessDayGift();
            }
        }
    };

    public static void Initialize(Activity activity, Context context)
    {
        // If either argument is null, nothing is set up, and that includes the delayed day-gift
        // pass.
        if(activity==null || context==null) return;

        // The FirebaseApp has to exist before FirebaseRemoteConfig.getInstance is called further
        // down.
        FirebaseAppInitialize(context);
        checkGooglePlayServices(activity, context);
        FirebaseRemoteConfigInitialize();
    }

    private static void FirebaseAppInitialize(Context context){
        if(context==null){
            return;
        }

        List<FirebaseApp> appList = FirebaseApp.getApps(context);
        // An app is already registered, and initialising the default app a second time would
        // throw.
        if(!appList.isEmpty()){
            return;
        }

        FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context));
    }

    private static void checkGooglePlayServices(Activity activity, Context context){
        GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
        int rs = gaa.isGooglePlayServicesAvailable(context);
        // On any result other than SUCCESS, this shows both the resolution dialog and a system
        // notification.
        if(rs != ConnectionResult.SUCCESS){
            Dialog dialog = gaa.getErrorDialog(activity, rs, -1);
            dialog.setOnDismissListener((dl) -> Toast.makeText(activity,"dismiss listener",Toast.LENGTH_SHORT).show());

            dialog.show();

            gaa.showErrorNotification(context, rs);
        }
    }

    private static void FirebaseRemoteConfigInitialize(){
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        if(rc==null){
            return;
        }

        // With the developer flag off this is 3600, so fetches within an hour reuse the cached
        // values.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(DEVELOPER_ENABLE?(FETCH_TIME>3600?3600:FETCH_TIME):3600)
                .build();
        rc.setConfigSettingsAsync(settings);
        // The XML defaults answer getString and getLong for any key the fetch did not supply.
        rc.setDefaultsAsync(R.xml.remote_default_config);
        rc.fetch()
                .addOnCompleteListener(
                    task -> {
                        if(task.isSuccessful()) {
                            // Values are applied only on success; after a failed fetch the static
                            // fields keep their in-code defaults.
                            rc.activate();
                            ApplyDefaultRermoteConfig();
                        }
                    }
                );
        // This timer does not wait for the fetch. If the fetch has not succeeded and been applied
        // within 5000 ms, gift_event_str is still empty, ProcessDayGift returns false, and the
        // message is not sent again.
        mHandler.sendEmptyMessageDelayed(1,5000);
    }

    private static void ApplyDefaultRermoteConfig(){
        // The long is cast to int and then goes through the setter's range check.
        setREWARD_ADS_TIME_GAP((int)getConfigValueToLong(REWARD_ADS_TIME_GAP));

        setEND_ADS_TYPE((int)getConfigValueToLong(END_ADS_TYPE));

        setGIFT_ACCEPT_ADS((int)getConfigValueToLong(GIFT_ACCEPT_ADS));

        setGIFT_EVENT(getConfigValueToString(GIFT_EVENT));
    }

    private static String getConfigValueToString(String strkey){
        return FirebaseRemoteConfig.getInstance().getString(getKey(strkey));
    }

    private static long getConfigValueToLong(String strkey){
        return FirebaseRemoteConfig.getInstance().getLong(getKey(strkey));
    }

    private static boolean getConfigValueToBoolean(String strkey){
        return FirebaseRemoteConfig.getInstance().getBoolean(getKey(strkey));
    }

    private static JsonElement getConfigJson(String strkey){
        return JsonParser.parseString(getConfigValueToString(strkey));
    }

    private static String getKey(String strkey){
        if(DEVELOPER_ENABLE){
            // For example, key GIFT_EVENT with build type release becomes GIFT_EVENT_RELEASE.
            return strkey+"_"+BuildConfig.BUILD_TYPE.toUpperCase();
        } else {
            return strkey;
        }
    }

    /**
     * Holds one slot per event index. Slots are read and written through ClbUtil with
     * Applet.testValue, so go through GetGiftData and SetGiftData rather than reading the raw
     * bytes.
     */
    private static byte[] giftData = new byte[GIFT_DATA_MAX];

    public static byte GetGiftData(int index)
    {
        return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue,giftData,index);
    }

    public static void SetGiftData(int index,byte data)
    {
        ClbUtil.SetPackCipherByArrayIndex(Applet.testValue,giftData,index,data);
    }

    public static void AddGiftData(int index,byte data)
    {
        // The sum is cast to byte, so it wraps: 127 plus 1 stores -128.
        SetGiftData(index,(byte)(GetGiftData(index)+data));
    }

    public static void InitializeGift()
    {
        ClbUtil.PackCipherArrayMemset(Applet.testValue,giftData,0,0,giftData.length);
    }

    public static int SaveDataGift()
    {
        // Writes the whole array exactly as it is held in memory, and returns 1 whatever happens.
        ClbRms.writeByteArray(giftData,0,giftData.length);
        return 1;
    }

    public static int LoadDataGift()
    {
        ClbRms.readByteArray(giftData,0,giftData.length);
        return 1;
    }

    public static void ResetDayGift()
    {
        // Clears only the first 5 of the 20 slots; slots 5 to 19 keep their values.
        ClbUtil.PackCipherArrayMemset(Applet.testValue,giftData,0,0, DAY_GIFT_EVENT_MAX);
        Applet.SaveFile(14,0,0);
    }

    public static boolean CheckReceivedDayGift(int index)
    {
        // An out-of-range index counts as already received, so ReceiveDayGift refuses it.
        if(index < 0 || index >= GetDayGiftEventCnt()) return true;

        return GetGiftData(index)!=0;
    }

    public static boolean ReceiveDayGift(int index)
    {
        if(CheckReceivedDayGift(index)) return false;

        AddGiftData(index,(byte)1);
        Applet.SaveFile(14,0,0);
        return true;
    }

    public static int GetDayGiftEventCnt()
    {
        if(gift_event_str==null || gift_event_str.length()<10) return 0;

        JsonObject rootObject;
        // The string is parsed again on every call; nothing is cached.
        try { rootObject = JsonParser.parseString(gift_event_str).getAsJsonObject(); }
        catch (RuntimeException e) { return 0; }	// not a JSON object: no events
        if(rootObject==null) return 0;

        // The expected shape is an object with an event_array array, and the count is that array's
        // size.
        JsonArray jsonArray = rootObject.getAsJsonArray("event_array");
        if(jsonArray==null) return 0;

        return jsonArray.size();
    }

    private static int dayGifProcessCnt = 0;

    private static boolean ProcessDayGift()
    {
        // After one full pass the counter is non-zero, so the server gift list is built at most
        // once per process.
        if(dayGifProcessCnt>0) return false;

        if(gift_event_str==null || gift_event_str.length()<10) return false;

        JsonObject rootObject;
        try { rootObject = JsonParser.parseString(gift_event_str).getAsJsonObject(); }
        catch (RuntimeException e) { return false; }	// not a JSON object: no events
        if(rootObject==null) return false;

        int hour = GetCurDate(Calendar.HOUR_OF_DAY);
        int minute = GetCurDate(Calendar.MINUTE);
        int week_day = GetCurDate(Calendar.DAY_OF_WEEK);
        // Rejects the -1 that GetCurDate returns on error.
        if(hour<0 || hour>24 || minute<0 || minute>60 || week_day<0 || week_day>7) return false;

        // current time as HHMM
        int now = hour*100+minute;

        JsonArray jsonArray = rootObject.getAsJsonArray("event_array");
        if(jsonArray==null) return false;

        for(int i=0;i<jsonArray.size() && i<GIFT_DATA_MAX;i++){
            // Slot i of giftData tracks event i of the array, so events past its GIFT_DATA_MAX
            // slots are not offered. Events already marked non-zero are not offered again.
            if(GetGiftData(i)!=0) continue;

            JsonElement jsonElement = jsonArray.get(i);
            if(jsonElement!=null){
                // Every element must be an object carrying all six of these keys.
                int start_hour = jsonElement.getAsJsonObject().get("start_hour").getAsInt();
                int end_hour = jsonElement.getAsJsonObject().get("end_hour").getAsInt();
                int weekend = jsonElement.getAsJsonObject().get("weekend").getAsInt();
                int gift_type = jsonElement.getAsJsonObject().get("gift_type").getAsInt();
                int gift_param = jsonElement.getAsJsonObject().get("gift_param").getAsInt();
                long gift_value = jsonElement.getAsJsonObject().get("gift_value").getAsLong();

                if(ProcessDayGiftElement(start_hour,end_hour,weekend,gift_type,gift_param,gift_value,now,week_day)){
                    // Appends at the end of the server list, using the current count as the
                    // position, and passes the event index i along.
                    Applet.messageBox.gift.AddGiftServer(Applet.messageBox.gift.GetListServerCnt(),
                        gift_type,gift_param,gift_value,1,i,0,"");
                }
            }
        }

        // Reached only after the loop finishes, so the early returns above leave later calls free
        // to try again.
        dayGifProcessCnt++;

        return true;
    }

    /**
     * weekend is tested as a bitmask keyed by Calendar.DAY_OF_WEEK (Sunday is 1, Saturday is 7),
     * so a weekend value of 130, which is bits 1 and 7, allows only Sunday and Saturday.
     */
    private static boolean ProcessDayGiftElement(int start_hour,int end_hour,int weekend,int gift_type,int gift_param,long gift_value,int now,int week_day)
    {
        // The start and end values are compared with the HHMM value. At 14:30, now is 1430, which
        // passes a window from 1200 to 1800 and fails one from 1500 to 2000.
        if(now < start_hour || now > end_hour) return false;

        // weekend is a bitmask of allowed days of week
        if(((1<<week_day)&weekend)==0) return false;

        if(!M_Compensation.CheckAvailable(gift_type,gift_param,gift_value)) return false;

        return true;
    }

    public static boolean CheckDayGiftAccept(int gift_type,int gift_param,long gift_value,int index)
    {
        // Repeats the availability and index checks, then sets the claimed flag and saves, so a
        // second call for the same index returns false.
        if(!M_Compensation.CheckAvailable(gift_type,gift_param,gift_value)) return false;

        if(index < 0 || index >= GetDayGiftEventCnt()) return false;

        if(GetGiftData(index)!=0) return false;

        AddGiftData(index,(byte)1);
        Applet.SaveFile(14,0,0);
        return true;
    }

    public static int GetCurDate(int iCalField)
    {
        int result = -1;

        boolean bError = false;

        try {
            Calendar calendar = Calendar.getInstance();
            if (calendar == null) bError = true;
            else {
                // Returns the field as Calendar reports it, for example DAY_OF_WEEK in 1..7 and
                // HOUR_OF_DAY in 0..23.
                result = calendar.get(iCalField);
            }
        }
        catch (Exception e)
        {
            bError = true;

        }
        // Both a null Calendar and an exception produce -1.
        if(bError)	{return  -1; }
        return result;
    }
}
