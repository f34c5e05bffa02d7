/*
 * Builds the ad configuration request, sends JSON over HTTP and applies the encrypted reply to
 * local settings. buildRequestJson gathers app, device and ad-count values into a JSON string
 * keyed by the short static names. postJson posts a JSON body and returns the reply text only on
 * HTTP 200. applyServerConfig checks the reply code, derives a key with buildSignKey from the app
 * signature, and decrypts the data field through decryptText. It then writes each recognised value
 * into AdPrefs, the Ggcl table and PopupLauncher. The key fields name both what is sent and what
 * is read back, so renaming a value changes both directions of the exchange.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.common.AdLog;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.external.feature.FeatureSwitch;
import com.torletor.chat.android.messenger.ads.internal.bean.AdFrequencyBean;
import com.torletor.chat.android.messenger.ads.internal.bean.LocationInfoBean;
import com.torletor.chat.android.messenger.ads.internal.db.GgclBean;
import com.torletor.chat.android.messenger.ads.internal.db.OrmDBHelper;

import java.security.MessageDigest;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class holds no instance state. The key fields are public, mutable
 * statics, so reassigning one changes every later request and every later parse.
 */
public class AdConfigClient {
    /**
     * The keys from here down to keyNewUserReview name fields of the outgoing request.
     * keyNetworkType and keyDataSkip are also read back from the decrypted config as the enabled
     * flag of a frequency group. keyInstallTime is also read back, as the server's install time.
     */
    public static String keyApn = "apn";
    public static String keyAppVersionCode = "avc";
    public static String keyAppVersionName = "avn";
    public static String keyChannelId = "cid";
    public static String keyFbCount = "fcount";
    public static String keyAdMobCount = "acount";
    public static String keyAdxCount = "adxcount";
    public static String keyInstallTime = "itt";
    public static String keyIsNewUser = "inur";
    public static String keyReport = "repe";
    public static String keyAndroidId = "aid";
    public static String keyCountry = "country";
    public static String keyNetworkType = "lte";
    public static String keyIsFbAd = "ifba";
    public static String keyDataSkip = "dtsk";
    public static String keyModel = "ml";
    public static String keyCountryCode = "sountry";
    public static String keyNewUserReview = "nurevie";

    /**
     * keyCode and keyData are read from the outer reply envelope. A code of 10000 is the only
     * value that leads to decryption.
     */
    public static String keyRlt = "rlt";
    public static String keyMsg = "msg";
    public static String keyCode = "code";
    public static String keyData = "data";


    /**
     * Each triple that follows, read as enabled flag, start and end, fills one AdFrequencyBean in
     * applyServerConfig. lst and let pair with lte to form the first triple.
     */
    public static String keyList = "lst";
    public static String keyLet = "let";

    public static String keyRte = "rte";
    public static String keyRst = "rst";
    public static String keyRet = "ret";

    public static String keyIsFbAdAd = "ifbaad";
    public static String keyFbAs = "fbas";
    public static String keyFbAe = "fbae";

    public static String keyInBa = "inba";
    public static String keyNBas = "nbas";
    public static String keyNBae = "nbae";

    public static String keyDataTkSt = "dtkst";
    public static String keyDataTkEt = "dtket";

    public static String keyUlk = "ulk";
    public static String keyUlks = "ulks";
    public static String keyUlke = "ulke";

    public static String keyInUnA = "inuna";
    public static String keyInUnAs = "inunas";
    public static String keyInUnAe = "inunae";
    public static String keyIntEsc = "intesc";
    public static String keyIntEscS = "intescs";
    public static String keyIntEscE = "intesce";

    /**
     * These are the field names inside each element of the cl array. Position, partner and style
     * also form the row key that is stored.
     */
    public static String keyClassList = "cl";
    public static String keyTag = "ai";
    public static String keyPosition = "po";
    public static String keyStyle = "ty";
    public static String keyPartner = "pa";
    public static String keyPriority = "pr";

    /**
     * These are the fields of each element of the it array. Each value is stored against that
     * element's po value.
     */
    public static String keyItems = "it";
    public static String keyTime = "ti";

    public static String keyIsOut = "isout";
    public static String keyCz = "cz";
    public static String keyCacTime = "cacti";
    public static String keyCac = "cac";

    public static String keyLgot = "lgot";
    public static String keySnm = "snm";

    public static String keyIsObf = "isobf";

    public static String keyApNo = "apno";
    public static String keyAogN = "aogn";
    public static String keyApVn = "apvn";
    public static String keyApVc = "apvc";
    public static String keyApAl = "apal";
    public static String keyApId = "apid";
    public static String keyUlkTime = "ulktime";
    public static String keyUlkShowTime = "ulkshowtime";

    public static String keyLkHc = "lkhc";
    /**
     * These private keys are only read from the decrypted config in applyServerConfig and are
     * never put into a request.
     */
    private static String keyIsShowLockNews = "isshowlocknews";
    private static String keyLockNewsTime = "locknewstime";

    private static String keyIsComeShowAd = "iscomeshowad";
    private static String keyComeShowAdTime = "comeshowadtime";
    private static String keyIsQuitShowAd = "isquitshowad";
    private static String keyQuitShowAdTime = "quitshowadtime";
    private static String keyIsNotificationAd = "isnotificationad";
    private static String keyNotificationAdTime = "notificationadtime";
    private static String keyScreenPkg = "screenpkg";
    public static String keyFbAdCacheTime = "fbadcachetime";

    private static String keyIsOpSms ="isopsms";
    private static String keyOpSmsTime ="opstime";
    private static String keyIsOpCall ="isopcall";
    public static String keyOpCallTime ="opctime";
    public static String keyIsOpSs ="isopss";
    public static String keyIsOpCs ="isopcs";
    public static String keyIsOpWifi ="isopwifi";
    public static String keyOpWifiTime ="opwtime";
    public static String keyIsOpWfs ="isopwfs";
    public static String keyIsOpWh ="isopwh";
    public static String keyOpWhTime ="opwhtime";
    public static String keyIsOpWhs ="isopwhs";
    public static String keyIsOpPic ="isoppic";
    public static String keyOpPicTime ="oppictime";
    public static String keyIsOpPics ="isoppics";
    public static String keyIsOpVd ="isopvd";
    public static String keyOpVdTime ="opvdtime";
    public static String keyIsOpVds ="isopvds";
    public static String keyIsOpJp ="isopjp";
    public static String keyOpJpTime ="opjptime";
    public static String keyIsOpJps ="isopjps";
    public static String keyIsOpCg ="isopcg";
    public static String keyOpCgTime ="opcgtime";
    public static String keyIsOpCgs ="isopcgs";


    /**
     * Collects the request fields into one JSON object and returns its text, with startMode sent
     * under keyReport. If any getter or put throws, the catch keeps the fields already put. The
     * returned string then lacks every field after the failing one; it is not null.
     */
    public static String buildRequestJson(Context context, String startMode) {
        JSONObject root = new JSONObject();
        try {
            root.put(keyApn, AppUtils.getAppPackageName());
            root.put(keyAppVersionCode, AppUtils.getAppVersionCode());
            root.put(keyAppVersionName, AppUtils.getAppVersionName());
            root.put(keyChannelId, AppUtils.getUmengChannel());
            root.put(keyReport, startMode);
            root.put(keyModel, Build.MODEL);
            root.put(keyAndroidId, FeatureSwitch.getAndroidId());
            root.put(keyCountryCode, AppUtils.getSimCountryIso2());
            LocationInfoBean locationInfoBean = new LocationInfoBean(context);
            root.put(keyCountry, locationInfoBean.getCountryOrFallback());
            root.put(keyFbCount, AdPrefs.getCount(2));
            root.put(keyAdMobCount, AdPrefs.getCount(3));
            root.put(keyAdxCount, AdPrefs.getCount(11));
            AdPrefs.init();
            long installTime = AdPrefs.getInstallTime(context);
            root.put(keyInstallTime, installTime);
            // An install time of 0 means none is stored yet, so the user is reported as new.
            // applyServerConfig stores the server's itt only in that same case. Once a non-zero
            // value is saved, later requests send false here.
            if(installTime == 0)
            root.put(keyIsNewUser, true);
            else
            root.put(keyIsNewUser, false);
            root.put(keyNetworkType, AdPrefs.getNetworkType(context));
            root.put(keyDataSkip, AdPrefs.getDataSkip(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Scans every installed package for the one whose name matches this app's, ignoring case, and
     * returns the character form of its first signature. It returns null when the list is null or
     * no entry matches. Anything thrown here reaches the catch in applyServerConfig, which then
     * applies nothing.
     */
    private static String getAppSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);

        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equalsIgnoreCase(context.getPackageName()))
                    return packageInfo.signatures[0].toCharsString();
            }
        }

        return null;
    }

    /**
     * Returns the prefix from AdPrefs.getKeyPrefix followed by AdsConfig.appKey. A null
     * appSignature makes getBytes throw, and the empty catch leaves aesKey null. A missing
     * signature therefore yields a null key rather than an exception. A null prefix is joined as
     * the text "null" by string concatenation.
     */
    public static String buildSignKey(Context context, String appSignature) {
        String aesKey = null;
        try {

            // The digest itself is not used; the key is the stored prefix followed by the app key.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(appSignature.getBytes());

            String androidId = AdPrefs.getKeyPrefix(context);

            aesKey = androidId + AdsConfig.appKey;

        } catch (Exception e) {

        }
        return aesKey;
    }

    /**
     * Applies a reply only when its text contains "code", its code field is 10000 and its data
     * field decrypts to non-null JSON; otherwise nothing changes. Values are written one at a time
     * as they are read, with no rollback. If a getString, getInt, getLong or getJSONArray call
     * meets a missing or mistyped value, control jumps to the catch. Everything written before
     * that point stays, and everything after it is skipped. Keys absent from the config leave
     * their stored values untouched, except in the grouped AdFrequencyBean settings.
     */
    public static void applyServerConfig(Context context, String data) {
        // The contains check only looks at the raw text, so it also passes when "code" appears
        // inside some other value. The real decision is made by the parse and optInt, and optInt
        // gives 0 for a missing or non-numeric code.
        if (data != null && data.contains(keyCode)) {
            try {
                JSONObject root = new JSONObject(data);
                if (root != null) {
                    int code = root.optInt(keyCode);
                    if (code == 10000) {
                        // getString throws when the data field is missing, so a code-10000 reply
                        // without data changes nothing.
                        String encryptedData = root.getString(keyData);
                        // The signature is looked up through App.appContext, while buildSignKey
                        // reads the prefix through the passed context.
                        String signKey = buildSignKey(context, getAppSignature(App.appContext));
                        // decryptText returns null on any exception, which ends processing here
                        // with no setting changed.
                        String configJson = decryptText(encryptedData, signKey);

                        AdLog.logError("TESTTEST","dex.."+configJson);

                        if (configJson != null) {
                            JSONObject dataRoot = new JSONObject(configJson);
                            if (dataRoot != null) {
                                // One bean is reused for all seven groups. Each group's three
                                // optional keys overwrite enabled, startHour and endHour. The
                                // serialized result is stored even when none of the three keys is
                                // present.
                                AdFrequencyBean adFrequencyBean = new AdFrequencyBean();
                                if (dataRoot.has(keyNetworkType)) {
                                    adFrequencyBean.enabled = dataRoot.optInt(keyNetworkType);
                                }

                                if (dataRoot.has(keyList)) {
                                    adFrequencyBean.startHour = dataRoot.optInt(keyList);
                                }

                                if (dataRoot.has(keyLet)) {
                                    adFrequencyBean.endHour = dataRoot.optInt(keyLet);
                                }

                                // The first group's enabled flag comes from lte, the same key name
                                // the request uses for the network type.
                                AdPrefs.setLteConfig(context, adFrequencyBean.serialize());

                                // The reset between groups stops a value from the previous group
                                // carrying into the next when one of its keys is absent. Without
                                // it, a config with rte but no rst would store the lst start hour
                                // under the rte setting.
                                adFrequencyBean.reset();

                                if (dataRoot.has(keyRte)) {
                                    adFrequencyBean.enabled = dataRoot.optInt(keyRte);
                                }

                                if (dataRoot.has(keyRst)) {
                                    adFrequencyBean.startHour = dataRoot.optInt(keyRst);
                                }

                                if (dataRoot.has(keyRet)) {
                                    adFrequencyBean.endHour = dataRoot.optInt(keyRet);
                                }

                                AdPrefs.setRteConfig(context, adFrequencyBean.serialize());

                                adFrequencyBean.reset();

                                if (dataRoot.has(keyInBa)) {
                                    adFrequencyBean.enabled = dataRoot.optInt(keyInBa);
                                }

                                if (dataRoot.has(keyNBas)) {
                                    adFrequencyBean.startHour = dataRoot.optInt(keyNBas);
                                }

                                if (dataRoot.has(keyNBae)) {
                                    adFrequencyBean.endHour = dataRoot.optInt(keyNBae);
                                }

                                AdPrefs.setInbaConfig(context, adFrequencyBean.serialize());
                                adFrequencyBean.reset();

                                if (dataRoot.has(keyDataSkip)) {
                                    adFrequencyBean.enabled = dataRoot.optInt(keyDataSkip);
                                }

                                if (dataRoot.has(keyDataTkSt)) {
                                    adFrequencyBean.startHour = dataRoot.optInt(keyDataTkSt);
                                }

                                if (dataRoot.has(keyDataTkEt)) {
                                    adFrequencyBean.endHour = dataRoot.optInt(keyDataTkEt);
                                }

                                AdPrefs.setDtskConfig(context, adFrequencyBean.serialize());

                                adFrequencyBean.reset();

                                if (dataRoot.has(keyUlk)) {
                                    adFrequencyBean.enabled = dataRoot.optInt(keyUlk);
                                }

                                if (dataRoot.has(keyUlks)) {
                                    adFrequencyBean.startHour = dataRoot.optInt(keyUlks);
                                }

                                if (dataRoot.has(keyUlke)) {
                                    adFrequencyBean.endHour = dataRoot.optInt(keyUlke);
                                }

                                AdPrefs.setUlkConfig(context, adFrequencyBean.serialize());

                                adFrequencyBean.reset();

                                if (dataRoot.has(keyInUnA)) {
                                    adFrequencyBean.enabled = dataRoot.optInt(keyInUnA);
                                }

                                if (dataRoot.has(keyInUnAs)) {
                                    adFrequencyBean.startHour = dataRoot.optInt(keyInUnAs);
                                }

                                if (dataRoot.has(keyInUnAe)) {
                                    adFrequencyBean.endHour = dataRoot.optInt(keyInUnAe);
                                }

                                AdPrefs.setInunaConfig(context, adFrequencyBean.serialize());

                                adFrequencyBean.reset();

                                if (dataRoot.has(keyIntEsc)) {
                                    adFrequencyBean.enabled = dataRoot.optInt(keyIntEsc);
                                }

                                if (dataRoot.has(keyIntEscS)) {
                                    adFrequencyBean.startHour = dataRoot.optInt(keyIntEscS);
                                }

                                if (dataRoot.has(keyIntEscE)) {
                                    adFrequencyBean.endHour = dataRoot.optInt(keyIntEscE);
                                }

                                // No reset follows this last group because the bean is not used
                                // again.
                                AdPrefs.setIntescConfig(context, adFrequencyBean.serialize());

                                // The Ggcl table is cleared only when the cl array has at least
                                // one element, so an empty array keeps the old rows. The clear
                                // runs before any element is parsed. A bad element midway
                                // therefore leaves the table holding only the rows inserted before
                                // it.
                                if (dataRoot.has(keyClassList)) {
                                    JSONArray clRoot = dataRoot.getJSONArray(keyClassList);
                                    if (clRoot != null && clRoot.length() > 0) {
                                        OrmDBHelper.getHelper().getGgclDao().delTabGgcl();
                                    }
                                    for (int i = 0; i < clRoot.length(); i++) {
                                        String clStr = clRoot.getString(i);
                                        // Each element is read as a string and then parsed again
                                        // into its own JSONObject.
                                        JSONObject clJson = new JSONObject(clStr);
                                        GgclBean ggclBean = new GgclBean();
                                        if (clJson.has(keyTag))
                                            ggclBean.tag = clJson.optString(keyTag);
                                        if (clJson.has(keyPosition))
                                            ggclBean.position = clJson.optInt(keyPosition);
                                        if (clJson.has(keyStyle))
                                            ggclBean.style = clJson.optInt(keyStyle);
                                        if (clJson.has(keyPartner))
                                            ggclBean.partner = clJson.optInt(keyPartner);
                                        if (clJson.has(keyPriority))
                                            ggclBean.priority = clJson.optInt(keyPriority);

                                        // The row key joins position, partner and style as decimal
                                        // text with no separator. For example, position 2, partner
                                        // 3 and style 1 give "231".
                                        ggclBean.key = "" + ggclBean.position + ggclBean.partner  + ggclBean.style;

                                        OrmDBHelper.getHelper().getGgclDao().insert(ggclBean);
                                    }
                                }

                                // An item sets per-position values only when it also carries po.
                                // time is read with optInt, but cz and cacti use getInt and
                                // getLong. A non-numeric cz or cacti therefore aborts the whole
                                // apply.
                                if (dataRoot.has(keyItems)) {
                                    JSONArray itemArray = dataRoot.getJSONArray(keyItems);
                                    for (int i = 0; i < itemArray.length(); i++) {
                                        JSONObject itemJson = new JSONObject(itemArray.getString(i));
                                        if (itemJson.has(keyTime) && itemJson.has(keyPosition)) {
                                            AdPrefs.setPositionTime(context, itemJson.optInt(keyPosition), itemJson.optInt(keyTime));
                                        }

                                        if (itemJson.has(keyCz) && itemJson.has(keyPosition)) {
                                            AdPrefs.setPositionCz(context, itemJson.getInt(keyPosition), itemJson.getInt(keyCz));
                                        }

                                        if (itemJson.has(keyCacTime) && itemJson.has(keyPosition)) {
                                            AdPrefs.setPositionCacheTime(context, itemJson.getInt(keyPosition), itemJson.getLong(keyCacTime));
                                        }
                                    }
                                }

                                // The server install time is accepted only while no local one is
                                // stored. Once a non-zero value is saved, later configs never
                                // replace it, and a server value of 0 leaves the setting unset.
                                if (AdPrefs.getInstallTime(context) == 0) {
                                    if (dataRoot.has(keyInstallTime)) {
                                        AdPrefs.setInstallTime(context, dataRoot.optLong(keyInstallTime));
                                    }
                                }

                                if (dataRoot.has(keyCac)) {
                                    AdPrefs.setCac(context, dataRoot.optInt(keyCac));
                                }
                                // lgot and isout are read with getLong and getInt. A non-numeric
                                // value in either throws and skips every setting below, including
                                // PopupLauncher.
                                if (dataRoot.has(keyLgot)) {
                                    AdPrefs.setLgot(context, dataRoot.getLong(keyLgot));
                                }
                                if (dataRoot.has(keySnm)) {
                                    AdPrefs.setSnm(context, dataRoot.optInt(keySnm));
                                }

                                if (dataRoot.has(keyIsOut)) {
                                    AdPrefs.setIsOut(context, dataRoot.getInt(keyIsOut));
                                }

                                // From here on every value uses an opt reader. A mistyped value
                                // stores that reader's default instead of throwing.
                                if (dataRoot.has(keyApNo)) {
                                    AdPrefs.setApNo(context, dataRoot.optString(keyApNo));
                                }
                                if (dataRoot.has(keyAogN)) {
                                    AdPrefs.setAogN(context, dataRoot.optString(keyAogN));
                                }
                                if (dataRoot.has(keyApVn)) {
                                    AdPrefs.setApVn(context, dataRoot.optString(keyApVn));
                                }
                                if (dataRoot.has(keyApVc)) {
                                    AdPrefs.setApVc(context, dataRoot.optInt(keyApVc));
                                }
                                if (dataRoot.has(keyApAl)) {
                                    AdPrefs.setApAl(context, dataRoot.optString(keyApAl));
                                }
                                if (dataRoot.has(keyApId)) {
                                    AdPrefs.setApId(context, dataRoot.optString(keyApId));
                                }
                                if (dataRoot.has(keyIsObf)) {
                                    AdPrefs.setIsObf(context, dataRoot.optInt(keyIsObf));
                                }

                                if (dataRoot.has(keyUlkTime)) {
                                    AdPrefs.setUlkTime(context, dataRoot.optInt(keyUlkTime));
                                }

                                if (dataRoot.has(keyUlkShowTime)) {
                                    AdPrefs.setUlkShowTime(context, dataRoot.optInt(keyUlkShowTime));
                                }

                                if (dataRoot.has(keyLkHc)) {
                                    AdPrefs.setLkHc(context, dataRoot.optInt(keyLkHc));
                                }

                                if (dataRoot.has(keyFbAdCacheTime)) {
                                    AdPrefs.setFbAdCacheTime(context, dataRoot.optInt(keyFbAdCacheTime));
                                }

                                if (dataRoot.has(keyIsShowLockNews)) {
                                    AdPrefs.setIsShowLockNews(context, dataRoot.optInt(keyIsShowLockNews));
                                }

                                if (dataRoot.has(keyLockNewsTime)) {
                                    AdPrefs.setLockNewsTime(context, dataRoot.optInt(keyLockNewsTime));
                                }

                                if (dataRoot.has(keyIsComeShowAd)) {
                                    AdPrefs.setIsComeShowAd(context, dataRoot.optInt(keyIsComeShowAd));
                                }

                                if (dataRoot.has(keyComeShowAdTime)) {
                                    AdPrefs.setComeShowAdTime(context, dataRoot.optInt(keyComeShowAdTime));
                                }
                                if (dataRoot.has(keyIsQuitShowAd)) {
                                    AdPrefs.setIsQuitShowAd(context, dataRoot.optInt(keyIsQuitShowAd));
                                }

                                if (dataRoot.has(keyQuitShowAdTime)) {
                                    AdPrefs.setQuitShowAdTime(context, dataRoot.optInt(keyQuitShowAdTime));
                                }
                                if (dataRoot.has(keyIsNotificationAd)) {
                                    AdPrefs.setIsNotificationAd(context, dataRoot.optInt(keyIsNotificationAd));
                                }
                                if (dataRoot.has(keyNotificationAdTime)) {
                                    AdPrefs.setNotificationAdTime(context, dataRoot.optInt(keyNotificationAdTime));
                                }
                                if (dataRoot.has(keyScreenPkg)) {
                                    AdPrefs.setScreenPkg(context, dataRoot.optString(keyScreenPkg));
                                }
                                if (dataRoot.has(keyIsOpSms)) {
                                    AdPrefs.setIsOpSms(context, dataRoot.optInt(keyIsOpSms));
                                }
                                if (dataRoot.has(keyOpSmsTime)) {
                                    AdPrefs.setOpSmsTime(context, dataRoot.optInt(keyOpSmsTime));
                                }
                                if (dataRoot.has(keyIsOpCall)) {
                                    AdPrefs.setIsOpCall(context, dataRoot.optInt(keyIsOpCall));
                                }
                                if (dataRoot.has(keyOpCallTime)) {
                                    AdPrefs.setOpCallTime(context, dataRoot.optInt(keyOpCallTime));
                                }
                                if (dataRoot.has(keyIsOpSs)) {
                                    AdPrefs.setIsOpSs(context, dataRoot.optInt(keyIsOpSs));
                                }
                                if (dataRoot.has(keyIsOpCs)) {
                                    AdPrefs.setIsOpCs(context, dataRoot.optInt(keyIsOpCs));
                                }
                                if (dataRoot.has(keyIsOpWifi)) {
                                    AdPrefs.setIsOpWifi(context, dataRoot.optInt(keyIsOpWifi));
                                }
                                if (dataRoot.has(keyOpWifiTime)) {
                                    AdPrefs.setOpWifiTime(context, dataRoot.optInt(keyOpWifiTime));
                                }
                                if (dataRoot.has(keyIsOpWfs)) {
                                    AdPrefs.setIsOpWfs(context, dataRoot.optInt(keyIsOpWfs));
                                }
                                if (dataRoot.has(keyIsOpWh)) {
                                    AdPrefs.setIsOpWh(context, dataRoot.optInt(keyIsOpWh));
                                }
                                if (dataRoot.has(keyOpWhTime)) {
                                    AdPrefs.setOpWhTime(context, dataRoot.optInt(keyOpWhTime));
                                }
                                if (dataRoot.has(keyIsOpWhs)) {
                                    AdPrefs.setIsOpWhs(context, dataRoot.optInt(keyIsOpWhs));
                                }
                                if (dataRoot.has(keyIsOpPic)) {
                                    AdPrefs.setIsOpPic(context, dataRoot.optInt(keyIsOpPic));
                                }
                                if (dataRoot.has(keyOpPicTime)) {
                                    AdPrefs.setOpPicTime(context, dataRoot.optInt(keyOpPicTime));
                                }
                                if (dataRoot.has(keyIsOpPics)) {
                                    AdPrefs.setIsOpPics(context, dataRoot.optInt(keyIsOpPics));
                                }
                                if (dataRoot.has(keyIsOpVd)) {
                                    AdPrefs.setIsOpVd(context, dataRoot.optInt(keyIsOpVd));
                                }
                                if (dataRoot.has(keyOpVdTime)) {
                                    AdPrefs.setOpVdTime(context, dataRoot.optInt(keyOpVdTime));
                                }
                                if (dataRoot.has(keyIsOpVds)) {
                                    AdPrefs.setIsOpVds(context, dataRoot.optInt(keyIsOpVds));
                                }
                                if (dataRoot.has(keyIsOpJp)) {
                                    AdPrefs.setIsOpJp(context, dataRoot.optInt(keyIsOpJp));
                                }
                                if (dataRoot.has(keyOpJpTime)) {
                                    AdPrefs.setOpJpTime(context, dataRoot.optInt(keyOpJpTime));
                                }
                                if (dataRoot.has(keyIsOpJps)) {
                                    AdPrefs.setIsOpJps(context, dataRoot.optInt(keyIsOpJps));
                                }
                                if (dataRoot.has(keyIsOpCg)) {
                                    AdPrefs.setIsOpCg(context, dataRoot.optInt(keyIsOpCg));
                                }
                                if (dataRoot.has(keyOpCgTime)) {
                                    AdPrefs.setOpCgTime(context, dataRoot.optInt(keyOpCgTime));
                                }
                                if (dataRoot.has(keyIsOpCgs)) {
                                    AdPrefs.setIsOpCgs(context, dataRoot.optInt(keyIsOpCgs));
                                }

                                // PopupLauncher.saveConfig receives the whole decrypted object. It
                                // runs only after every setting above was written without an
                                // exception.
                                PopupLauncher.saveConfig(dataRoot, context);

                                markConfigApplied();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static void markConfigApplied() throws IllegalAccessException {
    }

    /**
     * Posts json as the request body to url, using a new DefaultHttpClient for each call. It
     * returns the body text only for status 200. Any other status, or any exception while building
     * the entity, connecting or reading, yields null. Callers therefore cannot tell a server error
     * from a network failure.
     */
    public static String postJson(Context context, String url, String json) {
        String response = null;
        HttpPost httpPost = new HttpPost(url);
        try {
            StringEntity stringEntity = new StringEntity(json);
            httpPost.setEntity(stringEntity);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Passes the key first and the data second to AesUtils.decrypt. Any exception is printed and
     * turned into a null result, which applyServerConfig treats as nothing to apply.
     */
    public static String decryptText(String base64Data, String aesKey) {
        String decryptData = null;
        try {
            decryptData = AesUtils.decrypt(aesKey, base64Data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptData;
    }

}
