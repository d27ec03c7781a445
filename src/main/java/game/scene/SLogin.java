/*
 * Runs the login screen. Bulid parses the server list text, Init builds the sprites and buttons,
 * and update runs once per frame. Each frame, update passes input to whichever overlay is open:
 * the MGaogao notice, then the message box, then the server list. Only when none is open does it
 * handle the server and login buttons. A login click checks the SD card, the resource version, the
 * app version and the Mi SDK account, then hands eLogin to RV.rTask. A resource update runs on a
 * daemon thread and shares updateMessage and isupdate with update, which redraws the status strip
 * while isupdate is set.
 */
package game.scene;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;

import com.mingxing.mi.sns.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import es7xa.rt.XAudio;
import es7xa.rt.XBitmap;
import es7xa.rt.XButton;
import es7xa.rt.XColor;
import es7xa.rt.XFont;
import es7xa.rt.XInput;
import es7xa.rt.XRWFile;
import es7xa.rt.XScrollbar;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;
import es7xa.rt.XWeb;

import ex7xa.game.scene.SBase;

import game.data.DFileList;
import game.data.DOUser;
import game.data.DServer;
import game.data.DServerCof;
import game.mini_other.MGaogao;
import game.mini_other.MLogin;
import game.mini_other.MMessageBox;
import game.root.RF;
import game.root.RT;
import game.root.RV;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SLogin extends SBase{
	XSprite back_login;
	XButton Login;
	XSprite draw;
	XSprite[] star;
    XButton servelist;
    List<DServer> servers;
    DServer select_server;
    MLogin mLogin;
    /**
     * Set true only after Bulid parses the whole server list; if parsing fails partway, it stays
     * false and servers may hold some entries.
     */
    boolean isWeb;
    /**
     * Labels indexed by DServer.status: 0 for maintenance, 1 for running, 2 for busy. Only created
     * when isWeb is true.
     */
    String[] status;
    MMessageBox messageBox;
    MGaogao mGaogao;
    /**
     * Frame countdown that throttles redraws of the status strip during an update; Init sets it to
     * -1.
     */
    public int wait;
    public XSprite zz;
    int waitS = 30;
    /**
     * Defaults to 1 and is replaced with the package versionCode in Init.
     */
    int varCode = 1;
    XScrollbar updateBar;
    boolean isupdate;
    String versionName = "";
    /**
     * Written by the update thread and read by updateDraw on the game loop.
     */
    String updateMessage;
    /**
     * Event
     * */
    RT.Event eLogin = new RT.Event(){
    	// Keeps the RF.Login result from SEvent so that EEvent can choose the next scene.
    	int st = -1;
		@Override
		public boolean SEvent() {
			st = RF.Login(select_server);
			return false;
		}

		@Override
		public boolean EEvent() {
			// A result of -2 opens SNewGame for the chosen server, and 1 opens SMain; any other
			// value shows a toast and stays on this screen. dispose runs first so the login
			// sprites are released before the scene is replaced.
			if(st == -2){
				dispose();
				XVal.scene = new SNewGame(select_server);
			}else if(st == 1){
				dispose();
				XVal.scene = new SMain();
			}else
				MainActivity.ShowToast("：<登录服务器失败");
			return false;
		}
	};
	
	Runnable updateGame = new Runnable(){
		@Override
		public void run() {
			InputStream is = null;
			int st = -1;
			JSONObject js;
			List<String> urls = new ArrayList<String>();
			String map_url = "";
			// The current resource version goes in the query so the server can report only newer
			// files.
			String getURL = RV.configUrl + "update.php?ver=" + RV.fileList.var;
			String getJSON = XWeb.getUrl(getURL);
			if(getJSON == null){
				return;
			}
			try {
				// Only the second line of the reply is parsed; a missing line or bad JSON sets st
				// to -1 and the thread ends.
				getJSON = getJSON.split("\\\n")[1];
				js = new JSONObject(getJSON);
				st = js.getInt("status");
				
				if(st > 0){
					int ver_now  = js.getInt("ver_now");
					JSONObject data = js.getJSONObject("data");
					// Keys are version numbers from var+1 to ver_now. For example, var 3 and
					// ver_now 5 read keys "4" and "5", giving three downloads once the map file is
					// added.
					map_url = data.getString("map");
					for(int i=RV.fileList.var + 1;i<=ver_now;i++)
						urls.add(data.getString(i + ""));
				}
			} catch (Exception e) {
				st = -1;
			}
			if(st > 0){
				updateMessage = "抓取资源文件成功，准备下载文件..";
			}else{
				return;
			}
			
			// Runs urls.size()+1 times; the extra last pass (f == urls.size()) fetches map_url.
			for(int f = 0;f<urls.size() + 1;f++){
				String url;
				String endName;
				if(f == urls.size())
					url = map_url;
				else
					url = urls.get(f);
				byte[] data = null;
				int pos;
				int num;
				updateMessage = "正在下载文件  0%   (" + (f + 1) + " / " + (urls.size() + 1) + ")";
				try {
					URL u  = new URL(url);
					URLConnection conn = u.openConnection();
					conn.connect();
					is = conn.getInputStream();
					// The buffer is sized from Content-Length. A length of 0 takes the toast
					// branch, and a negative length throws into the catch; both end the thread.
					data = new byte[conn.getContentLength()];
					if(is != null && data.length > 0){
					byte[] temp = new byte[1024];
					pos = 0;
					while((num = is.read(temp)) != -1){
						System.arraycopy(temp, 0, data, pos, num);
						pos+=num;
						// Integer percentage; for example, 512 bytes read of 2048 gives
						// 512*100/2048 = 25.
						int bai = pos * 100/ data.length;
						updateBar.setValue(bai, 100);
						updateMessage = "正在下载文件  " + bai + "%   (" + (f + 1) + " / " + (urls.size() + 1) + ")";
					}
					is.close();
					}	else{
						MainActivity.ShowToast("_(:з」∠下载异常了，请重试一下");
						return;
					}
				} catch (Exception e) {
					try {
						if(is != null) is.close();
					} catch (Exception x) {}
					MainActivity.ShowToast("_(:з」∠下载异常了，请重试一下");
					return;
				}
				
				// Update files are numbered by version: with var 3, f = 0 writes
				// update/update_4.r. The map always goes to fmap.b.
				if(f == urls.size())
					endName = "fmap.b";
				else
					endName  = "update/update_" + (RV.fileList.var + (f + 1)) + ".r";
				 
				XRWFile.writeFile(Environment.getExternalStorageDirectory() + "/idolgame_ff_sns/" + endName, data);
			}
			// RV.fileList is rebuilt from the new fmap.b, so the next login click compares ver_r
			// against the updated var.
			File fmap = new File(Environment.getExternalStorageDirectory() + "/idolgame_ff_sns/fmap.b");
			updateMessage = " ";
			try {
				is = new FileInputStream(fmap);
				RV.fileList = new DFileList(new XRWFile(is));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Holds the finished state on screen for two seconds before the buttons come back.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			updateBar.SetVisible(false);
			servelist.setVisible(true);
			Login.setVisible(true);
			isupdate = false;
		}
	};
	
	/**
	 * Resetting messageBox.status to 0 stops update from starting the thread again on the next
	 * frame. The daemon flag means the thread does not keep the process alive.
	 */
	public void startupdate(){
		isupdate = true;
		messageBox.status = 0;
		Login.setVisible(false);
		servelist.setVisible(false);
		updateBar.SetVisible(true);
		updateMessage = "开始读取配置文件";
		// The first status redraw comes after 60 frames; after that, each redraw resets wait to
		// 10, so it repeats every eleventh frame.
		wait = 60;
		Thread thread = new Thread(updateGame);
		thread.setDaemon(true);
		thread.start();
	}
	
	public SLogin()
	{
	}
	
	public SLogin(Object message){
		super(message);
	}
	
	/**
	 * A null message means no server list was received. Otherwise, the second line is parsed as
	 * JSON: RV.serverCof is built from it and servers is filled from its "server" array.
	 */
	public void Bulid(Object message){
		super.Bulid(message);
		if(message==null){
			isWeb = false;
		}else{
			servers = new ArrayList<DServer>();
			try {
				String getJSON = (String) message;
				getJSON = getJSON.split("\\\n")[1];
				JSONObject msjson = new JSONObject(getJSON);
				RV.serverCof = new DServerCof(msjson);
				JSONArray array = msjson.getJSONArray("server");
				for(int i=0;i<array.length();i++)
					servers.add(new DServer(array.getJSONObject(i)));
				isWeb = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The whole body sits in one try with an empty catch, so an exception leaves every later field
	 * unset.
	 */
	public void Init(){
		try {
			messageBox = new MMessageBox();
			XAudio.StartBGM("music/beginning.mp3", 80);
			Bitmap bmpStar = RF.loadBitmap("bling.png");
			star = new XSprite[3];
			Random r;
			for(int i=0;i<star.length;i++){
				r = new Random();
				star[i] = new XSprite(bmpStar);
				star[i].setZ(i + 10);
				star[i].opacity = 0f;
				// Each star's tag is a frame countdown until its next flash, starting between 0
				// and 58.
				star[i].tag = r.nextInt(59);
			}
			star[0].x = 40;
			star[0].y = 300;
			star[1].x = 300;
			star[1].y = 200;
			back_login = new XSprite(RF.loadBitmap("logo.jpg"));
			back_login.setZ(10);
			// A 480x50 strip near the bottom that shows the version, the support QQ number and the
			// centered update message.
			draw = new XSprite(XBitmap.CBitmap(480, 50));
			draw.setZ(100);
			draw.x = 0;
			draw.y = 740;
			Log.e("game","login_bmp3");
			versionName = "1.0";
			try {
				PackageManager pm = RV.activity.getPackageManager();
				PackageInfo info = pm.getPackageInfo(RV.activity.getPackageName(), 0);
				versionName = info.versionName;
				varCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			updateMessage = "";
			updateDraw();
			// The mask is scaled to cover the 480x800 screen and is faded in when the server list
			// opens.
			zz = new XSprite(RV.Mask);
			zz.zoomX = 480;
			zz.zoomY = 800;
			zz.setZ(50);
			zz.visible = false;
			Bitmap bl1 = RF.loadBitmap("server_list/in_b_0.png");
			Bitmap bl2 = RF.loadBitmap("server_list/in_b_1.png");
			Login = new XButton(bl1, bl2, "", null, false);
			Login.setZ(20);
			Login.setX((480 - Login.width())/2);
			Login.setY(630);
			Bitmap bs = RF.loadBitmap("server_list/choice_b.png");
		        	
			String name = "服务器列表加载失败";
			if(isWeb){
				name = "";
	        	// FindId also sets select_server, falling back to the first server when the saved
	        	// id is not found.
	        	DServer s = FindId(RV.save.server_index);
	        	status = new String[]{"维护","运行","火爆"};
	        	name += s.name + "  -" + status[s.status];
	        }
	        servelist = new XButton(bs, bs, " ", null, false);
	        servelist.drawTitle(name, XColor.White(), 25);
	        if(!isWeb)
	        	servelist.tag = false;
	        servelist.setZ(21);
	        servelist.setX((480 - servelist.width())/2);
	        servelist.setY(560);
	        servelist.getText().y-=5;
			mLogin = new MLogin();
			Bitmap bmp1 = RF.loadBitmap("loading_1.png");
			Bitmap bmp2 = RF.loadBitmap("loading_2.png");
			updateBar = new XScrollbar(bmp1, bmp2, 0, 100);
			updateBar.setX(13);
			updateBar.setY(740);
			updateBar.setZ(50);
			updateBar.SetVisible(false);
			mGaogao = new MGaogao();
			mGaogao.init();
			isLogin = false;
			wait = -1;
		} catch (Exception e) {
		}
	}
	
	public void updateDraw(){
		draw.clearBitmap();
		draw.drawText("\\s[14]\\c[255,255,255]当前版本" + versionName, 10, 33);
		// servers stays null when no server list was received
		if(servers != null && servers.size() > 0)
			draw.drawText("\\s[14]\\c[255,255,255]客服QQ:" + RV.serverCof.qq, 330, 33);
		Paint paint = new Paint();
		paint.setTextSize(14);
		int w = XFont.GetWidth(updateMessage, paint);
		// Centered by measured width; for example, a 200-pixel message starts at x = (480-200)/2 =
		// 140.
		draw.drawText("\\s[14]" + updateMessage, (480-w)/2, 0, 2, XColor.Black());
		draw.updateBitmap();
	}
	
	/**
	 * Always sets select_server as well as returning it; an empty list makes servers.get(0) throw.
	 */
	public DServer FindId(int id){
		for(DServer server:servers){
			if(server.id==id){
				select_server = server;
				return server;
			}
		}
		select_server = servers.get(0);
		return select_server;
	}
	
	public void updateB(DServer s){
		select_server = s;
		// The status value must be 0 to 2 to index the status labels.
		servelist.drawTitle(select_server.name + "  -" + status[select_server.status], XColor.White(), 25);
	}
	
	public void dispose(){
		back_login.dispose();
		Login.dispose();
		servelist.dispose();
		draw.dispose();
		zz.disposeMin();
	}
	
	public void update() {
		if(RV.NoThouch)return;
		// isLogin is set by the SDK event's EEvent. Handling it here finishes the login on the
		// game loop without a second click.
		if(isLogin){
			isLogin = false;
			// A status of 0 or less means maintenance and blocks login unless XVal.DEBUG is set.
			if(select_server.status<=0 && XVal.DEBUG == false){
				MainActivity.ShowToast("：<很抱歉服务器维护中");
			}else{
				RV.baseUrl = select_server.url;
				RV.save.server_index = select_server.id;
				RV.save.Save();
				
				RV.rTask.SetMainEvent(eLogin);
			}
		}
		// Each open overlay takes the frame and returns early, so only the topmost one gets input.
		if(!mGaogao.isDispose){
			mGaogao.Update();
			return;
		}
		if(!messageBox.isDispose){
			messageBox.Update();
			return;
		}
		updateBar.update();
		if(wait <= 0 && isupdate){
			wait = 10;
			updateDraw();
		}
		else
			wait--;
		// When a countdown reaches zero, the star flashes fully opaque, fades out over 30 frames,
		// and waits 20 to 99 frames before the next flash. Star 2 also moves to a random point
		// within 480x400.
		for(int i=0,x;i<star.length;i++){
			x = (Integer) star[i].tag;
			x--;
			star[i].tag = x;
			if(x <= 0){
				Random r = new Random();
				star[i].opacity = 1f;
				star[i].fadeTo(0f, 30);
				star[i].tag = r.nextInt(80)+20;
				if(i == 2){
					star[2].x = r.nextInt(480);
					star[2].y = r.nextInt(400);
				}
			}
		}
		if(!mLogin.isDispose){
			// 服务器列表
			mLogin.Update();
			return;
		}
		servelist.update();
		if(servelist.isClick() && isWeb){
			mLogin.Init(servers, this);
			zz.opacity = 0;
			zz.fadeTo(1f, 15);
			return;
		}
		// Status 1 is read as acceptance of the update prompt opened by the login button.
		if( messageBox.status == 1){
			startupdate();
			return ;
		}
		Login.update();
		if(Login.isClick()){
			if(!isWeb){
				MainActivity.ShowToast("服务器列表获取失败，请检测网络");
				return;
			}
			// The checks run in order and only the first that fails acts: SD card, then resource
			// version against ver_r, then app version against ver_d, then login.
			if(!RV.isSD){
				MainActivity.ShowToast("没有检测到可用的SD卡_(:з」∠");
			}else if(RV.serverCof.ver_r > RV.fileList.var){
				messageBox.init("提示", "检测到资源需要自动更新，是否开始更\\n新？（建议在WIFI环境下更新游戏）"
						, "确定","取消");
			}else if(RV.serverCof.ver_d > RV.versionCode){
				MainActivity.UpdateGame(RV.serverCof.game_url);
			}else if(RV.useSDK){
		    	// Without an SDK user, the first click only starts the Mi login; the listener and
		    	// event below then complete it.
		    	if(RV.oUser == null){
		    		MiCommplatform.getInstance().miLogin(RV.activity, login);
		    	}else if(select_server.status<=0 && XVal.DEBUG == false){
		    		MainActivity.ShowToast("：<很抱歉服务器维护中");
		    	}
		    	else{
		    		RV.baseUrl = select_server.url;
		    		RV.save.server_index = select_server.id;
		    		RV.save.Save();
		    		RV.rTask.SetMainEvent(eLogin);
		    	}
	    	}else{
	    		if(select_server.status<=0 && XVal.DEBUG == false){
		    		MainActivity.ShowToast("：<很抱歉服务器维护中");
		    	}
	    		else{
	    			RV.baseUrl = select_server.url;
		    		RV.save.server_index = select_server.id;
		    		RV.save.Save();
		    		RV.rTask.SetMainEvent(eLogin);
	    		}
	    	}
			return;
		}
		// RV.isEXIT makes the exit message go out only once.
		if(XInput.BackButton && RV.isEXIT == false){
			RV.isEXIT = true;
			MainActivity.EXIT.sendMessage(MainActivity.EXIT.obtainMessage());
		}
	}
	/**------------------------------------
	 * Login
	 * */

	String token;
	boolean isLogin;
	/**
	 * Code -102 shows a failure toast, and code 0 stores the account uid as token and schedules
	 * event; all other codes are ignored.
	 */
	OnLoginProcessListener login = new OnLoginProcessListener(){
		@Override
		public void finishLoginProcess(int code, MiAccountInfo account) {
			switch (code) {
			case -102:
				MainActivity.ShowToast("登录失败");
				break;
			case 0:
				token =account.getUid() + "";
				RV.rTask.SetMainEvent(event);
				break;
			default:
				break;		
			}
		}};
		
	
	/**
	 * SEvent creates RV.oUser from the token. EEvent saves oneID as "baidu" plus the uid and sets
	 * isLogin, which update picks up on a later frame.
	 */
	RT.Event event = new RT.Event(){

		@Override
		public boolean SEvent() {
			if(token != null)
				RV.oUser = new DOUser(token);
			return false;
		}
		@Override
		public boolean EEvent() {
			if(RV.oUser != null){
				RV.save.oneID = "baidu" + RV.oUser.uid;
				RV.save.Save();
				isLogin = true;
			}
			return false;
		}
		
	};
}
