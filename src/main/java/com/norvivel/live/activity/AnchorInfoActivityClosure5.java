package com.norvivel.live.activity;

import android.content.Intent;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.MediaList;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.SubsManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.xuexiang.xhttp2.XHttpProxy;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

class AnchorInfoActivityClosure5 implements OnBannerListener {
     final AnchorInfoActivity activity;

     AnchorInfoActivityClosure5(AnchorInfoActivity activity) {
          this.activity = activity;
     }

     @Override
     public void OnBannerClick(Object object, int position) {
          if(activity.photoList.size()==0)return;
          MediaList mediaList= (MediaList) activity.adapter.getData(position);
          boolean isVipMember;
          try {
               isVipMember = UserInfoManager.getInstance().getUserInfo().getIsVip();
          }catch (Exception e){
               // 捕获 userInfo 为 null 时的异常
               e.printStackTrace();
               isVipMember = false;
          }

          if(mediaList.getIsLock()&&!isVipMember){
               DialogUtil.showMediaVipDialog(activity.getContext(), ResUtils.getStr("Open_VIP_unlock"), new String[]{ResUtils.getStr("Subscribe"),ResUtils.getStr("Use_coins"), ResUtils.getStr("Cancel")}, (which, text) -> {
                    if(which==0){//去买会员
                         SubsManager.getInstance().setPosition(2);
                         Intent intent = new Intent();
                         intent.setClass(activity.getContext(), VipActivity.class);
                         activity.getContext().startActivity(intent);
                    } else if(which==1){
                         //解锁
                         if(CoinManager.getInstance().getCoin() < mediaList.getCoins()){
                              DialogUtil.showGoodMsg(activity.getContext(),activity.getActivity(),Entry.SOURCE_27,(dialogType)->{});
                         }else {
                              XHttpProxy.proxy(ProxyService.class)
                                      .unlockMedia(mediaList.getUserId(),mediaList.getMediaId())
                                      .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                                           @Override
                                           protected void onSuccess(Boolean bool) {
                                                if(bool){
                                                     mediaList.setIsLock(false);
                                                     activity.adapter.notifyDataSetChanged();
                                                     RechargeManager.getInstance().getUserCoins();
                                                }else {
                                                     TToast.show(activity.getContext(), ResUtils.getStr("Unlocking_failed"));
                                                }
                                           }
                                      });

                         }
                    }


               });
          }else {
               List<ImageInfo> imageInfoList = new ArrayList<>();
               for (MediaList media:activity.photoList) {
                    if(media.getIsLock()&&!isVipMember){
                         continue;
                    }
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(media.getMediaUrl());
                    imageInfo.setThumbnailUrl(media.getMediaUrl());
                    imageInfoList.add(imageInfo);
               }
               // 计算点击位置之前被锁定（不显示）的图片数量
               int count = 0;
               for(int i=0;i<position;i++){
                    if(activity.photoList.get(i).getIsLock()&&!isVipMember){
                         count++;
                    }
               }
               ImagePreview.getInstance()
                       // 上下文，必须是activity
                       .setContext(activity.getActivity())
                       // 设置从第几张开始看（索引从0开始）;
                       .setIndex(position-count)
                       // 数据集合
                       .setImageInfoList(imageInfoList)
                       .setEnableDragClose(true)
                       .setShowDownButton(false)
                       // 开启预览Activity;
                       .start();


          }




     }

     private void onUnlockChoice(MediaList mediaList, int which, String text) {
          if(which==0){
               if(CoinManager.getInstance().getCoin() < mediaList.getCoins()){
                    DialogUtil.showGoodMsg(activity.getContext(),activity.getActivity(),Entry.SOURCE_27,(dialogType)->{});
               }else {
                    XHttpProxy.proxy(ProxyService.class)
                            .unlockMedia(mediaList.getUserId(),mediaList.getMediaId())
                            .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                                 @Override
                                 protected void onSuccess(Boolean bool) {
                                      if(bool){
                                           mediaList.setIsLock(false);
                                           activity.adapter.notifyDataSetChanged();
                                           RechargeManager.getInstance().getUserCoins();
                                      }else {
                                           TToast.show(activity.getContext(), ResUtils.getStr("Unlocking_failed"));
                                      }
                                 }
                            });
               }
          }
     }
}
