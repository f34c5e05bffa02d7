package com.torletor.chat.android.messenger.ads.internal.repository;

import com.torletor.chat.android.messenger.ads.external.common.AdBlockChecker;
import com.torletor.chat.android.messenger.ads.external.config.AdUnitIdResolver;
import com.torletor.chat.android.messenger.ads.external.config.BeanListBuilder;
import com.torletor.chat.android.messenger.ads.internal.db.GgclBean;
import com.torletor.chat.android.messenger.ads.internal.db.OrmDBHelper;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;

import java.util.ArrayList;

public class AdRepository {
    public static ArrayList<GgclBean> loadGgclList(int position) {
        ArrayList<GgclBean> adList = null;
        try {
            adList = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(position);
            if (adList == null || adList.size() <= 0) {
                adList = BeanListBuilder.buildBeanList(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adList = null;
        }
        return adList;
    }

    public static ArrayList<AdSourceKey> loadSourceKeys(int position) {
        ArrayList<GgclBean> adList = loadGgclList(position);
        if (adList == null) {
            return null;
        }

        ArrayList<AdSourceKey> itemList = new ArrayList<AdSourceKey>();
        for (GgclBean bean : adList) {
            itemList.add(toSourceKey(bean));
        }

        return itemList;
    }

    private static AdSourceKey toSourceKey(GgclBean bean) {
        AdSourceKey sourceKey = new AdSourceKey();
        sourceKey.setAdType(bean.partner);
        sourceKey.setAdStyle(bean.style);

        String tag = OrmDBHelper.getHelper().getGgclDao().getTag(bean.position, bean.style, bean.partner);

        if (AdBlockChecker.isEmpty(tag)) {
            tag = AdUnitIdResolver.getUnitId(bean);
        }
        sourceKey.setAdId(tag);
        return sourceKey;
    }
}
