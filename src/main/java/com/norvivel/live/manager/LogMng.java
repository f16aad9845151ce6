/*
 * Builds analytics events and sends them through an XHttp proxy of ProxyService. It produces three
 * kinds of event: purchase details for orders kept in soMap, a rear-camera open flag, and
 * live-call events that wait in videoTmp until ten have gathered or an "exit" click arrives. Each
 * event is wrapped in a LogQuery that carries device, build, AFUtil attribution and locale fields,
 * plus sec_id, a sequence number that grows by one for each event built. The class also keeps a
 * stack of order ids and the last query order for callers to read back. None of this shared state
 * is synchronized.
 */
package com.norvivel.live.manager;

import android.os.Build;
import android.text.TextUtils;

import com.norvivel.live.BuildConfig;
import com.norvivel.live.entity.LogCall;
import com.norvivel.live.entity.LogIsOpenRearCamera;
import com.norvivel.live.entity.LogOrder;
import com.norvivel.live.entity.LogPurchase;
import com.norvivel.live.entity.LogQuery;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.util.AFUtil;
import com.norvivel.live.util.DeviceInfo;
import com.norvivel.live.util.MD5Util;
import com.xuexiang.xhttp2.XHttpProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class LogMng {

    private static volatile LogMng sInstance;

    private LogMng(){
    }

    public static LogMng getInstance(){
        if(sInstance == null){
            synchronized (LogMng.class){
                if(sInstance == null){
                    sInstance = new LogMng();
                }
            }
        }
        return sInstance;
    }

    /**
     * sys_lan, country and lan_id are filled in on first use by their getters and then reused for
     * the life of the process.
     */
    private String sys_lan;
    private String country;
    private String lan_id;
    /**
     * Sequence number stamped on each LogQuery. It starts at 0 in every process and is incremented
     * right after it is assigned, so the first event carries 0 and the second carries 1.
     */
    private int sec_id = 0;
    /**
     * Maps an order id to its LogOrder. clearOrder keeps the key and stores null, and lookups
     * treat that the same as an absent id.
     */
    private Map<String, LogOrder> soMap = new TreeMap<>();
    /**
     * Live-call events that are waiting for postCall to flush them.
     */
    private List<LogQuery> videoTmp = new ArrayList<>();

    /**
     * Sends the whole list in one request. The Boolean result is ignored, and error handling is
     * left to NoTipRequestSubscriber.
     */
    private void postRightNow(List<LogQuery> logs){
        XHttpProxy.proxy(ProxyService.class)
                .logChat(logs)
                .subscribe(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean success) {
                    }
                });
    }

    public void addOrder(String id, LogOrder logOrder){
        try{
            // TextUtils.isEmpty also rejects null, so the TreeMap never receives a null key.
            if(!TextUtils.isEmpty(id) && soMap != null){
                soMap.put(id, logOrder);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clearOrder(String id){
        try{
            if(!TextUtils.isEmpty(id) && soMap != null){
                soMap.put(id, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only orders already added are updated; unknown or cleared ids are ignored silently.
     */
    public void setWorkStartTm(String id, long tm){
        try{
            if(!TextUtils.isEmpty(id) && soMap != null){
                LogOrder order = soMap.get(id);
                if(order != null){
                    order.setWorkStartTm(tm);
                    soMap.put(id, order);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the order passed in rather than soMap, and sends an empty id. A null order throws
     * inside the try block, so the error is printed and nothing is sent.
     */
    public void logCr(String type, int retCode, String msg, LogOrder order){
        try{
            postLog(type, order.getCode(), order.getUuid(), "",
                    order.getLogStartTm(), order.getWorkStartTm(), msg, retCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a purchase event for an order looked up by id, and does nothing if the id is missing
     * or was cleared.
     */
    public void logChat(String id, String type, int ret, String msg){
        try{
            if(!TextUtils.isEmpty(id) && soMap != null){
                LogOrder order = soMap.get(id);
                if(order != null){
                    postLog(type, order.getCode(), order.getUuid(), id,
                            order.getLogStartTm(), order.getWorkStartTm(), msg, ret);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Has no try block of its own: exceptions, for example from the user lookup, reach the
     * callers, which catch and print them.
     */
    private void postLog(String style, String code, String uuid, String id,  long logStartTm, long workStartTm, String msg, int ret){
        long tm = System.currentTimeMillis();
        // Both durations are measured back from one timestamp. With workStartTm 1000, logStartTm
        // 400 and tm 1600, the values passed are 600 and then 1200.
        LogPurchase logCall = new LogPurchase(style, code, uuid, id, tm-workStartTm, tm-logStartTm, msg, ret,tm);
        List<LogPurchase> purchases = new ArrayList<>();
        purchases.add(logCall);

        LogQuery<LogPurchase> logQuery = new LogQuery<>();
        logQuery.setData(purchases);
        logQuery.setLog_type("event");
        logQuery.setSubtype("purchase_detail");
        logQuery.setBehavior("event");
        logQuery.setAndroid_id(DeviceInfo.getDeviceId());
        logQuery.setUser_id(UserInfoManager.getInstance().getUserInfo().getUserId());
        logQuery.setPkg(BuildConfig.APPLICATION_ID);
        logQuery.setChn_id("");
        logQuery.setVer(BuildConfig.VERSION_NAME);
        logQuery.setPlatform("Android");
        logQuery.setPlatform_ver(Build.VERSION.SDK_INT);
        logQuery.setModel(Build.MODEL);
        logQuery.setP_ver("1.1");
        logQuery.setLan_id(getLan_id());
        logQuery.setSec_id(sec_id);
        sec_id++;
        logQuery.setUtm_source(AFUtil.UTM_SOURCE);
        logQuery.setAf_adgroup_id(AFUtil.ADGROUP_ID);
        logQuery.setAf_adset(AFUtil.ADSET);
        logQuery.setAf_adset_id(AFUtil.ADSET_ID);
        logQuery.setAf_status(AFUtil.AF_STATUS);
        logQuery.setAf_agency(AFUtil.AF_AGENCY);
        logQuery.setAf_channel(AFUtil.AF_CHANNEL);
        logQuery.setSys_lan(getSys_lan());
        logQuery.setCountry(getCountry());
        logQuery.setIs_in_bg(false);
        logQuery.setIs_anchor(false);
        logQuery.setClient_type("common");
        logQuery.setBizver("");
        logQuery.setTm(tm);

        List<LogQuery> tmp = new ArrayList<>();
        tmp.add(logQuery);

        // Purchase events skip the videoTmp batch and go out at once as a one-item list.
        postRightNow(tmp);
    }

    /**
     * Uses the same envelope as the other events, with log_type and subtype set to "active", and
     * sends it at once.
     */
    public void logIsOpen(boolean isOpen){
        try{
            long tm = System.currentTimeMillis();
            LogIsOpenRearCamera logCall = new LogIsOpenRearCamera(UserInfoManager.getInstance().getUserInfo().getUserId(), isOpen, tm);
            List<LogIsOpenRearCamera> purchases = new ArrayList<>();
            purchases.add(logCall);

            LogQuery<LogIsOpenRearCamera> logQuery = new LogQuery<>();
            logQuery.setData(purchases);
            logQuery.setLog_type("active");
            logQuery.setSubtype("active");
            logQuery.setBehavior("event");
            logQuery.setAndroid_id(DeviceInfo.getDeviceId());
            logQuery.setUser_id(UserInfoManager.getInstance().getUserInfo().getUserId());
            logQuery.setPkg(BuildConfig.APPLICATION_ID);
            logQuery.setChn_id("");
            logQuery.setVer(BuildConfig.VERSION_NAME);
            logQuery.setPlatform("Android");
            logQuery.setPlatform_ver(Build.VERSION.SDK_INT);
            logQuery.setModel(Build.MODEL);
            logQuery.setP_ver("1.1");
            logQuery.setLan_id(getLan_id());
            logQuery.setSec_id(sec_id);
            sec_id++;
            logQuery.setUtm_source(AFUtil.UTM_SOURCE);
            logQuery.setAf_adgroup_id(AFUtil.ADGROUP_ID);
            logQuery.setAf_adset(AFUtil.ADSET);
            logQuery.setAf_adset_id(AFUtil.ADSET_ID);
            logQuery.setAf_status(AFUtil.AF_STATUS);
            logQuery.setAf_agency(AFUtil.AF_AGENCY);
            logQuery.setAf_channel(AFUtil.AF_CHANNEL);
            logQuery.setSys_lan(getSys_lan());
            logQuery.setCountry(getCountry());
            logQuery.setIs_in_bg(false);
            logQuery.setIs_anchor(false);
            logQuery.setClient_type("common");
            logQuery.setBizver("");
            logQuery.setTm(tm);

            List<LogQuery> tmp = new ArrayList<>();
            tmp.add(logQuery);

            postRightNow(tmp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first non-empty default Locale language is cached, so a later change to the locale is
     * not reflected.
     */
    public String getSys_lan() {
        if(TextUtils.isEmpty(sys_lan)){
            sys_lan = Locale.getDefault().getLanguage();
        }
        return sys_lan;
    }

    private String getCountry() {
        if(TextUtils.isEmpty(country)){
            country = Locale.getDefault().getCountry();
        }

        return country;
    }

    /**
     * MD5 of the device start time combined with the device id. It is computed once and then
     * reused.
     */
    private String getLan_id() {
        if(TextUtils.isEmpty(lan_id)){
            lan_id = MD5Util.getMd5(DeviceInfo.getStartTime() + DeviceInfo.getDeviceId());
        }

        return lan_id;
    }

    /**
     * Order ids kept as a stack: getOrderId takes from the end.
     */
    private List<String> soList = new ArrayList<>();

    public void addOrderId(String orderId){
        try{
            if(soList != null){
                // Null and duplicate ids are accepted.
                soList.add(orderId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pops the most recently added id. After adding "a" and then "b", calls return "b", then "a",
     * then "" once the list is empty.
     */
    public String getOrderId(){
        if(soList != null && soList.size() > 0){
            int i = soList.size() - 1;
            String id = "";
            try{
                id = soList.get(i);
                soList.remove(i);
            }catch (Exception e){
                e.printStackTrace();
            }
            return id;
        }
        return "";
    }

    /**
     * Single slot that each call to addQueryOrder overwrites.
     */
    private LogOrder queryOrder;

    public void addQueryOrder(LogOrder order){
        queryOrder = order;
    }

    public LogOrder getQueryOrder(){
        return queryOrder;
    }

    public void setLogCall(String type, String click, String page, String result){
        try{
            long tm = System.currentTimeMillis();
            LogCall logCall = new LogCall(type, click, page, result, tm);
            List<LogCall> lcs = new ArrayList<>();
            lcs.add(logCall);

            LogQuery<LogCall> logQuery = new LogQuery<>();
            logQuery.setData(lcs);
            logQuery.setLog_type("event");
            logQuery.setSubtype("livecall");
            logQuery.setBehavior("event");
            logQuery.setAndroid_id(DeviceInfo.getDeviceId());
            logQuery.setUser_id(UserInfoManager.getInstance().getUserInfo().getUserId());
            logQuery.setPkg(BuildConfig.APPLICATION_ID);
            logQuery.setChn_id("");
            logQuery.setVer(BuildConfig.VERSION_NAME);
            logQuery.setPlatform("Android");
            logQuery.setPlatform_ver(Build.VERSION.SDK_INT);
            logQuery.setModel(Build.MODEL);
            logQuery.setP_ver("1.1");
            logQuery.setLan_id(getLan_id());
            logQuery.setSec_id(sec_id);
            sec_id++;
            logQuery.setUtm_source(AFUtil.UTM_SOURCE);
            logQuery.setAf_adgroup_id(AFUtil.ADGROUP_ID);
            logQuery.setAf_adset(AFUtil.ADSET);
            logQuery.setAf_adset_id(AFUtil.ADSET_ID);
            logQuery.setAf_status(AFUtil.AF_STATUS);
            logQuery.setAf_agency(AFUtil.AF_AGENCY);
            logQuery.setAf_channel(AFUtil.AF_CHANNEL);
            logQuery.setSys_lan(getSys_lan());
            logQuery.setCountry(getCountry());
            logQuery.setIs_in_bg(false);
            logQuery.setIs_anchor(false);
            logQuery.setClient_type("common");
            logQuery.setBizver("");
            logQuery.setTm(tm);
            // A click of "exit" forces the pending batch to be sent, including this event.
            postCall(logQuery, "exit".equals(click));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queues the event and flushes when the queue reaches ten or isEnd is true. For example, nine
     * events wait and the tenth sends all ten, while an exit after three events sends those three.
     */
    private void postCall(LogQuery<LogCall> log, boolean isEnd){
        try{
            if(videoTmp != null){
                videoTmp.add(log);
                if(videoTmp.size() == 10 || isEnd){
                    // The queued events are copied into a new list before videoTmp is emptied, so
                    // the request gets its own list and later events start a new batch.
                    List<LogQuery> tmp = new ArrayList<>();
                    tmp.addAll(videoTmp);
                    videoTmp.removeAll(tmp);
                    postRightNow(tmp);
                }
            }else{
                videoTmp = new ArrayList<>();
                videoTmp.add(log);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
