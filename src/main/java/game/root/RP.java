/*
 * Buys a DGoods item through the MiCommplatform payment SDK, then confirms the order with the game
 * server. pay sets isMonthCard and starts the SDK payment. On success the listener hands the event
 * to RV.rTask, whose worker thread runs SEvent for the server check, after which EEvent shows the
 * result. isMonthCard and the event's st field carry state between these steps.
 */
package game.root;

import android.os.Bundle;

import com.mingxing.mi.sns.MainActivity;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import es7xa.rt.XWeb;

import game.data.DGoods;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RP 
{
	private boolean isMonthCard;//是否月卡
	OnPayProcessListener pay = new OnPayProcessListener() {

		@Override
		public void finishPayProcess(int code) {
			switch (code) {
			// Only code 0 leads to server confirmation; every other SDK code is ignored with no
			// message.
			case 0:
				// 支付成功，向服务器确认订单
				RV.rTask.SetMainEvent(event);
				break;

			default:
				break;
				
			}
			
		}
	};
	
	RT.Event event = new RT.Event() {
		int st = -1;
		@Override
		public boolean SEvent() {
			// Reset on each run, so a missing or unparsable reply stays at -1 and EEvent shows the
			// generic failure toast.
			st = -1;
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			String s = XWeb.getUrl(RV.baseUrl+"m_pay.php?one="+URLEncoder.encode(RV.save.oneID)+"&uid="+RV.dUser.uid+"&sid="+RV.selectServer.id);
			
			if(s!=null)
			{
				// The JSON is taken from the second line of the reply.
				String rs = s.split("\\\n")[1];
				try {
					JSONObject jo = new JSONObject(rs);
					st = jo.getInt("status");
					if(st==1)
					{
						RV.dUser.diamond = jo.getInt("diamond");
						// diamond_c is read before it is overwritten below, so a zero here marks
						// the account's first purchase.
						if(isMonthCard || RV.dUser.diamond_c==0)
						{
							RV.isPayFristPayOrMothchPay=true;
							if(isMonthCard) RV.dUser.month_card = 29;
							RF.getMessage();
						}
						
						try
						{
							RV.dUser.updateActive(jo.getJSONObject("active"));			
						}catch(Exception ex){}
						
						
						RV.dUser.diamond_c = jo.getInt("diamond_c");
						RV.dUser.viplv = jo.getInt("vip_lv");
						RV.isPayOver = true;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					
				}
			}
			return false;
		}

		@Override
		public boolean EEvent() {
			// Status -10 and -11 get their own toasts and 1 is success; any other value, including
			// -1, shows the generic failure.
			if(st!=1 && st!=-10 && st!=-11)
			{
				MainActivity.ShowToast("QAQ获取商品失败，请点击右上角刷新按钮重新拉取订单");
				
			}else if(st ==-10)
			{
				MainActivity.ShowToast("订单不存在");
			}
			else if(st ==-11)
			{
				MainActivity.ShowToast("月卡未开启请联系客服QQ");
			}
			else
			{
				if(isMonthCard)
				{
					TCAgent.onEvent(RV.activity, "充值成功","月卡");
					MainActivity.ShowToast("(｡・`ω´･)月卡开通成功！");
				}
				else
				{
					TCAgent.onEvent(RV.activity, "充值成功","钻石");
					MainActivity.ShowToast("(｡・`ω´･)充值成功，钻石已到账");
				}
			}
				
			return false;
		}
		
	};
	public void pay(DGoods goods)
	{
		// Goods id 0 is the month card.
		if( goods.id == 0 )
		{
			isMonthCard = true;
		}else{
			isMonthCard = false;
		}
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(makerOrderId());
		miBuyInfo.setCpUserInfo(goods.id+"|"+RV.selectServer.id+"|"+RV.dUser.uid); // string 自定义参数
		// Integer division, so a price of 65 becomes an amount of 6.
		miBuyInfo.setAmount(goods.price/10);
		Bundle mBundle = new Bundle();
        mBundle.putString("balance", RV.dUser.diamond_c+"");//商户方用户帐号余额，没有APP请上传null
        mBundle.putString("vip", "vip"+RV.dUser.viplv);//商户方用户帐号VIP等级，没有APP请固定vip
        mBundle.putString("lv", RV.dUser.level+"");//商户方用户帐号等级，没有APP请固定等级
        mBundle.putString("partyName", "帮会功能未开启");//商户方用户帐号帮会，没有APP请固定帮会
        mBundle.putString("roleName", RV.dUser.name);//商户方用户帐号角色名称,没有APP请固定角色名称
        mBundle.putString("roleId", RV.dUser.uid+"");//商户方用户帐号角色ID，没有APP请固定角色名称
        mBundle.putString("serverName", RV.selectServer.name);//商户方用户帐号所在区服名称，没有APP请上传null

        miBuyInfo.setExtraInfo(mBundle);
		MiCommplatform.getInstance().miUniPay(RV.activity, miBuyInfo, pay );
	}
	public static String makerOrderId()
	{
		String orderId = "";
        Date date = new Date();
        orderId +=date.getTime();
        Random random = new Random();
        // nextInt(8000)+1000 appends a four-digit number from 1000 to 8999; a time of 123456 ms
        // and a draw of 42 give "1234561042".
        orderId +=random.nextInt(8000)+1000;
        return orderId;
	}

}
