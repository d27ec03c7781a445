/*
 * Holds the game's global state as static fields, shared by the payment code, the RT task runner
 * and the rest of the game. RT's worker threads read and write these fields as well.
 */
package game.root;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;

import game.data.DActive;
import game.data.DDate;
import game.data.DDress;
import game.data.DFileList;
import game.data.DGoods;
import game.data.DMessage;
import game.data.DMission;
import game.data.DNoticeClass;
import game.data.DOUser;
import game.data.DSave;
import game.data.DServer;
import game.data.DServerCof;
import game.data.DSign;
import game.data.DSkill;
import game.data.DUser;
import game.data.DVipCof;
import game.logic.LTeach;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RV {
	public static boolean useSDK = true;//SDK环境
	public static String configUrl = "http://game-config.example/api/";//配置
	public static boolean NoThouch = false;//全局触码锁定
	public static String eNumber = "";//渠道号
	public static boolean isEXIT = false;//是否在退出
	/**
	 * Prefix of every server request in RP and RT; it stays empty until set.
	 */
	public static String baseUrl = "";//服务器地址
	public static Activity activity;//主Activity
	/**
	 * Replaced once a second by RT's timer thread.
	 */
	public static Date date;//时间
	public static DUser dUser;
	/**
	 * RT's constructor builds its screen mask from this bitmap, so it must be set first.
	 */
	public static Bitmap Mask;//用于锁模拟,打开整个屏幕的遮罩
	public static RT rTask;//全局事件处理
	public static DSave save;//数据
	public static DMission mission;//列表
	public static Resources res;//资源引用
	public static List<DActive> actives;//活动
	public static List<DMessage> messages;//消息
	public static List<DDate> dates;//约会 
	public static List<DGoods> goods;//商品
	public static List<DDress> wardrobe;//时装
	public static List<DSkill> skills;//技能
	/**
	 * Indexed by VIP level minus one when RT resets its session timer.
	 */
	public static List<DVipCof> vipConifg;//VIP
	public static List<DDress> backrgound;//背景
	/**
	 * RT's timer does nothing until this, skills and dUser are all non-null.
	 */
	public static List<DNoticeClass> notice;//任务
	public static List<DSign[]> dayPackage;//每日礼包
	public static List<DSign> signs;//签到
	public static DFileList fileList;//文件列表
	public static DOUser oUser;//离线用户
	public static boolean isLevelUp = false;//是否升级
	/**
	 * Set by a confirmed payment that is a month card or the account's first purchase.
	 */
	public static boolean isPayFristPayOrMothchPay = false;//是否首充或月卡
	public static boolean isPayOver = false;//是否充值完成
	public static LTeach lThech;
	public static boolean isFaceChange = false;
	public static String  facePath;
	public static HashMap<String,String> faceName;
	public static int versionCode =13;
	public static HashMap<Integer,String> playerName;//角色名字
	public static DServerCof serverCof;//服务器配置
	public static DServer selectServer;//所选服务器
	public static boolean updateDress=false;
	public static boolean isSD = false;

}
