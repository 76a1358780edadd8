/*
 * Builds and opens a social share panel through the Umeng service, or sends a webpage message
 * straight to WeChat through its SDK. getInstance keeps one instance and rebinds it to the latest
 * Activity. shareShow and shareImage each fill per-platform content objects that share one image,
 * set generic content, order and prune the platforms, then open the panel. shareToWeChat bypasses
 * the panel and builds its own message, thumbnail and request.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrenix.pogo.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

public class ShareManager{
	/**
	 * Type codes for shareShow's type argument, each picking a link path; any other value leaves
	 * the link empty.
	 */
	public static int TYPE_ACTION 	= 10010;
	public static int TYPE_BAND 	= 10011;
	public static int TYPE_PLACE 	= 10012;
	public static int TYPE_LIVE 	= 10013;
	public static int TYPE_BUY 	= 10014;
	
	/**
	 * Holds the link text from the latest shareShow call, which is appended to its message.
	 */
	private String shareText;
	
	/**
	 * Created once per instance, so every share call configures the same service object.
	 */
	final UMSocialService umSocialService;
	
	private static ShareManager sInstance 	= null;
	
	private Activity activity;
	
	public ShareManager(){
		umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	}
	
	/**
	 * Creates the single instance on first use and replaces its activity on every call, so later
	 * shares use the Activity passed most recently.
	 */
	public static ShareManager getInstance(Activity activity){
		if(sInstance == null){
			sInstance = new ShareManager();
		}
		
		sInstance.activity = activity;
		
		return sInstance;
	}
	
	public void shareShow(String showId,String imgUrl,String text, String qqTitle, String weixinText,String weixinCircleText,int type){
		String where = "#GigPlanet# ";
		
		where=where+"我看到一场很棒的演出，分享给你，";
		// A showId that is already a full tour link is used as the link text; any other value is
		// treated as an id and placed into a detail-page link.
		if (showId.startsWith("http://m.gigplanet.example/index/tour?")) {
			shareText= showId+ "（来自@GigPlanet）";
		}else{
			shareText="\n链接地址：http://m.gigplanet.example/Show/detail?id="+showId+"#show/detail"+"（来自@GigPlanet）";
		}
		
		
		// The final text is the tag, then the intro sentence, then the caller's text, then the
		// link text; WeChat friend and moments content get weixinText and weixinCircleText
		// instead.
		text=  where + text + shareText;


		// 设置微信好友分享内容
		UMImage localImage = new UMImage(activity, imgUrl);
		// One image built from imgUrl is shared by every platform's content object below.
		WeiXinShareContent weixinContent = new WeiXinShareContent(
				localImage);
		weixinContent.setShareContent(weixinText);
		umSocialService.setShareMedia(weixinContent);
		
		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent(
				localImage);
		circleMedia.setShareContent(weixinCircleText);
		umSocialService.setShareMedia(circleMedia);

		// 新浪微博SSO授权
		umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent(localImage);
		qqShareContent.setTitle(qqTitle);
		// QQ and QZone link to a fixed site address rather than the show link.
		qqShareContent.setTargetUrl("http://mobile.gigplanet.example");
		qqShareContent.setShareContent(text);
		umSocialService.setShareMedia(qqShareContent);
		// QQ空间分享内容
		QZoneShareContent qzoneShareContent = new QZoneShareContent(localImage);
		qzoneShareContent.setTitle(qqTitle);
		qzoneShareContent.setShareContent(text);
		qzoneShareContent.setTargetUrl("http://mobile.gigplanet.example");
		umSocialService.setShareMedia(qzoneShareContent);

		// QQ空间SSO授权
		umSocialService.getConfig().setSsoHandler(
				new QZoneSsoHandler(activity));

		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent(
				localImage);
		sinaContent.setShareContent(text);
		umSocialService.setShareMedia(sinaContent);

		// 腾讯微博
		TencentWbShareContent tencentMedia = new TencentWbShareContent(
				localImage);
		tencentMedia.setShareContent(text);
		umSocialService.setShareMedia(tencentMedia);

		// 腾讯微博SSO授权
		umSocialService.getConfig().setSsoHandler(new TencentWBSsoHandler());

		// 豆瓣
		DoubanShareContent doubanShareMedia = new DoubanShareContent(
				localImage);
		doubanShareMedia.setShareContent(text);
		umSocialService.setShareMedia(doubanShareMedia);

		// 人人
		RenrenShareContent renRenShareContent = new RenrenShareContent(
				localImage);
		renRenShareContent.setShareContent(text);
		umSocialService.setShareMedia(renRenShareContent);

		// Location sharing is turned off, and the plain text and image are also set on the service
		// itself, beside the per-platform content.
		umSocialService.getConfig().setDefaultShareLocation(false);
		umSocialService.setShareContent(text);
		umSocialService.setShareMedia(new UMImage(activity, imgUrl));
		
		//设置分享的连接地址
		String url="";
		// Picks the link path by type; for example, TYPE_BAND with showId 7 gives a band path
		// ending in 7.html. This link is passed only to setupQQPlatform.
		if (type==TYPE_ACTION) {
			url="http://mobile.gigplanet.example/action/"+showId+".html";
		}else if(type==TYPE_BAND){
			url="http://mobile.gigplanet.example/band/"+showId+".html";
		}else if(type==TYPE_PLACE){
			url="http://mobile.gigplanet.example/place/"+showId+".html";
		}else if(type==TYPE_LIVE){
			url="http://mobile.gigplanet.example/live/"+showId+".html";
		}else if(type==TYPE_BUY){
			url="http://mobile.gigplanet.example/buy/"+showId+".html";
		}
		// 启用QQ平台分享
		setupQQPlatform(qqTitle,text,url);
		
		// 设置平台顺序，并移除部分平台
		umSocialService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN,
				SHARE_MEDIA.RENREN);
		// WEIXIN, WEIXIN_CIRCLE, SINA, DOUBAN and RENREN are listed first, while SMS, EMAIL,
		// TENCENT, QQ and QZONE are removed from the panel.
		umSocialService
				.getConfig()
				.removePlatform(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL,
						SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);


		// Opens the panel on the Activity bound by the latest getInstance call.
		umSocialService.openShare(activity, true);
	}

	/**
	 * Shares an image: title is used only for WeChat friend and moments, while the other platforms
	 * get fixed text with a download link.
	 */
	public void shareImage(String title, int type,String imageUrl) {
		
		String content="我刚在＃GigPlanet＃看到了一张稍微有点酷的图！下载地址：http://www.gigplanet.example （来自@GigPlanet ）";
		String qqTitle = "GigPlanet";
		
		// Type 303 swaps both the content and the QQ title for the animated-image wording; any
		// other type keeps the still-image wording.
		if(type==303){
			content="我刚在＃GigPlanet＃看到了一张稍微有点酷的动态图！下载地址：http://www.gigplanet.example （来自@GigPlanet ）";
			qqTitle = "GigPlanet动态图";
		}
		
		// 设置微信好友分享内容
		UMImage localImage = new UMImage(activity, imageUrl);
		WeiXinShareContent weixinContent = new WeiXinShareContent(
				localImage);
		weixinContent.setShareContent(title);
		umSocialService.setShareMedia(weixinContent);
		
		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent(localImage);
		circleMedia.setShareContent(title);
		umSocialService.setShareMedia(circleMedia);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent(localImage);
		qqShareContent.setTitle(qqTitle);
		// QQ and QZone link to the image URL itself.
		qqShareContent.setTargetUrl(imageUrl);
		qqShareContent.setShareContent(content);
		umSocialService.setShareMedia(qqShareContent);
		
		// QQ空间分享内容
		QZoneShareContent qzoneShareContent = new QZoneShareContent(localImage);
		qzoneShareContent.setTitle(qqTitle);
		qzoneShareContent.setTargetUrl(imageUrl);
		qzoneShareContent.setShareContent(content);
		umSocialService.setShareMedia(qzoneShareContent);

		// QQ空间SSO授权
		umSocialService.getConfig().setSsoHandler(
				new QZoneSsoHandler(activity));

		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent(
				localImage);
		sinaContent.setShareContent(content);
		umSocialService.setShareMedia(sinaContent);
		
		// 新浪微博SSO授权
		umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());

		
		// 腾讯微博
		TencentWbShareContent tencentMedia = new TencentWbShareContent(
				localImage);
		tencentMedia.setShareContent(content);
		umSocialService.setShareMedia(tencentMedia);

		// 腾讯微博SSO授权
		umSocialService.getConfig().setSsoHandler(new TencentWBSsoHandler());

		// 豆瓣
		DoubanShareContent doubanShareMedia = new DoubanShareContent(
				localImage);
		doubanShareMedia.setShareContent(content);
		umSocialService.setShareMedia(doubanShareMedia);

		// 人人
		RenrenShareContent renRenShareContent = new RenrenShareContent(
				localImage);
		renRenShareContent.setShareContent(content);
		umSocialService.setShareMedia(renRenShareContent);

		umSocialService.getConfig().setDefaultShareLocation(false);
		umSocialService.setShareContent(content);
		umSocialService.setShareMedia(new UMImage(activity, imageUrl));

		// 设置平台顺序，并移除部分平台
				umSocialService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN,
						SHARE_MEDIA.RENREN);
				// Unlike in shareShow, EMAIL stays in the panel here.
				umSocialService
						.getConfig()
						.removePlatform(SHARE_MEDIA.SMS, SHARE_MEDIA.QQ,
								SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

				umSocialService.openShare(activity, true);
	}
	
	/**
	 * Enables QQ platform support on the bound activity, pointing at url.
	 */
	private void setupQQPlatform(String title,String text,String url) {
		umSocialService.getConfig().supportQQPlatform(activity,
				url);
	}
	
	/**
	 * Sends straight to WeChat without the panel, using the activity argument rather than the
	 * bound one.
	 */
	public void shareToWeChat(Activity activity,String showId,String title,String content,int toShareType){
		IWXAPI wxapi = WXAPIFactory.createWXAPI(activity,"YOUR_WEIXIN_APP_ID");
		// The API object is registered under the app id before any request is sent.
		wxapi.registerApp("YOUR_WEIXIN_APP_ID");
		
		WXWebpageObject webpage = new WXWebpageObject();  
        webpage.webpageUrl = "http://m.gigplanet.example/Show/detail?id=" + showId + "#show/detail";  
        WXMediaMessage msg = new WXMediaMessage(webpage);  
        msg.title = title;
        
        
        
    		String where = "#GigPlanet# ";

		where=where+"我看到一场很棒的演出，分享给你，";
		String linkText="\n链接地址：http://m.gigplanet.example/Show/detail?id="+showId+"#show/detail"+"（来自@GigPlanet）";
		
		// The description mirrors shareShow: the tag, the intro, the caller's content, then the
		// detail link for showId.
		msg.description=where+content+linkText;
        
		// The thumbnail is a bundled drawable, not an image of the show.
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.act_login_png_logo);  
		msg.setThumbImage(thumb);  
  
        SendMessageToWX.Req req = new SendMessageToWX.Req();  
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());  
        req.message = msg;  
        // A toShareType of 0 sends to a chat session; any other value posts to the timeline.
        req.scene = toShareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;  
        wxapi.sendReq(req);  
	}

}
