/*
 * Runs the game's per-second background timers and one blocking server event at a time, and draws
 * the screen mask, wait icon and sliding tip bar. The constructor builds the sprites and starts a
 * daemon thread that refreshes RV.date, renews the session, and reports finished skills, notices
 * and dates through the clear methods, which show the outcome with drawTask. SetMainEvent blocks
 * touch, shows the mask and runs an Event's SEvent on its own thread before passing it to
 * MainActivity.CallBack. The lock holds until ClearMEvent.
 */
package game.root;

import android.graphics.Rect;
import android.util.Log;

import com.mingxing.mi.sns.MainActivity;

import es7xa.rt.XBitmap;
import es7xa.rt.XColor;
import es7xa.rt.XFont;
import es7xa.rt.XSprite;
import es7xa.rt.XWeb;

import game.data.DDate;
import game.data.DNotice;
import game.data.DNoticeClass;
import game.data.DSkill;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RT 
{		
	/**
	 * Work done in two stages: SetMainEvent's thread calls SEvent, and the same object is then
	 * passed to MainActivity.CallBack.
	 */
	public interface Event
	{  
	     public boolean EEvent();
	     public boolean SEvent();
	     
	}
	Runnable taskRun = new Runnable()
	{  
		
		@Override
		public void run() 
	    {  
			// The outer loop restarts the inner one after any exception, so one failed request or
			// bad reply does not stop the timers.
			while(true)
			{
				try{
					while(true)
					{
						Thread.sleep(1000);
						RV.date = new Date();
						// Nothing runs until the user, notices and skills are loaded.
						if(RV.notice!=null && RV.skills!=null && RV.dUser!=null)
						{
							// 提示条已滑出屏幕，隐藏
							if(showing && draw.x == -width)
							{
								// Once the text reaches -width, the end point drawTask gives
								// slideTo, the bar fades out and the text is parked off screen at
								// x 800.
								draw_back.fadeTo(0, 20);
								draw.x = 800;
								showing = false;
							}
							// sessionTime starts at 0, so the first tick renews the session at
							// once. It then reloads to 360 for viplv 0 or below, or to tl_gettime
							// of vipConifg entry viplv-1, so VIP level 2 uses the second entry.
							if(sessionTime>0)
							{
								sessionTime--;
							}else
							{
								if(RV.dUser.viplv<=0)
								{
									sessionTime = 360;
								}else
								{
									sessionTime = RV.vipConifg.get(RV.dUser.viplv-1).tl_gettime;
								}
								sessionNext();
								RF.getMessage();
							}
							long time = RV.date.getTime()/1000;
							for(DSkill skill : RV.skills)
							{
								if(skill.stuats==1 && skill.getTime(RV.date)<=0)
								{
									clearSkill(skill);
								}
							}
							for(DNoticeClass dnc : RV.notice)
							{
								for(DNotice d : dnc.list)
								{
									if(d.stuats==1)
									{
										// endtime is the duration minus the seconds since
										// starttime: a 600 s notice started at 1000 and checked at
										// 1300 leaves 300.
										d.endtime = (int)(d.getTime() - (time - d.starttime));
										if(d.endtime<=0)
										{
											clearTask(d);
										}
									}
								}
							}
							for(DDate dDate : RV.dates)
							{
								if(dDate.stuats==1 && dDate.getTime(RV.date)<=0)
								{
									clearDate(dDate);
								}
							}
						}
					}
				}catch(Exception ex){ex.printStackTrace();}
			}
	  }};  
	int width = 0;
	boolean showing = false;
	public	 RT()
	{ 
		// A 1 by 1 black pixel at alpha 200, scaled to 480 by 800, dims the whole screen under the
		// wait icon.
		zz=new XSprite(RV.Mask);
		zz.drawRect(new Rect(0, 0, 1, 1), new XColor(0, 0, 0, 200));
		zz.setZ(99998);
		zz.zoomX=480;
		zz.zoomY =800;
		zz.visible =false;

		wait = new XSprite(RF.loadBitmap("wait.png"));
		wait.setZ(99999);
		wait.x=(480-wait.width)/2;
		wait.y=(800-wait.height)/2;
		wait.visible =false;
		
		draw_back = new XSprite (RF.loadBitmap("tips_bar.png"));
		draw_back.setZ(999999);
		draw_back.y=660;
		draw_back.opacity=0;
		
		draw = new XSprite(XBitmap.CBitmap(1600, 35));
		draw.y = 668;
		draw.setZ(1000000);
		draw.visible=false;
		
		draw.opacity=0;
		
		showing= false;
		// The thread reads the sprites, so it starts only after they exist; RV.Mask and the
		// bitmaps must be ready before construction.
		task = new Thread(taskRun);
		task.setDaemon(true);
		task.start();
	}
	Thread task;
	/**
	 * True while a main event runs. Only ClearMEvent resets it, so until then SetMainEvent refuses
	 * new events.
	 */
	boolean mLock;
	Thread main;
	XSprite zz;
	XSprite draw;
	XSprite draw_back;
	XSprite wait;
	int sessionTime=0;
	int messageTime =0;
	/**
	 * Asks the server to renew the session and, on status 1, stores the returned tl. It does
	 * nothing until notices and skills are loaded.
	 */
	public static void sessionNext()
	{
		if(RV.notice!=null  && RV.skills!=null)
		{
			String s = XWeb.getUrl(RV.baseUrl+"m_next.php?uid="+RV.dUser.uid+"&one="+RV.save.oneID);
			Log.d("clear_session",s + "");
			String rs = "null";
			if(s!=null)
			{
				 try{
					
					 rs = s.split("\\\n")[1];	 
					 JSONObject jo = new JSONObject(rs);
					 int st = jo.getInt("status");
					 if(st==1)
					 {
						 RV.dUser.tl = jo.getInt("tl");
					 }
				 }catch(Exception ex)
				 {
					 Log.d("sessionNext ERROR", rs);
				 }

			}
		}
	}
	 public void clearDate(DDate d)
	 {
		 String s = XWeb.getUrl(RV.baseUrl+"m_date.php?uid="+RV.dUser.uid+"&one="+RV.save.oneID+"&type=1&id="+d.id);
		 Log.d("clear_date",s);
		 String rs;
		 if(s!=null)
		 {
			 rs = s.split("\\\n")[1];
			  try{
				 JSONObject jo = new JSONObject(rs);
				 int st = jo.getInt("status");
				 // Status 1 applies the server's goodwill values; -12 only marks the date done
				 // locally and keeps the current ones.
				 if(st==1)
				 {
					 d.stuats=-1;
					 d.Ctime=0;
					 RV.dUser.goodwill = jo.getInt("goodwill");
					 RV.dUser.gw_now = jo.getInt("gw_now");
					 RV.rTask.drawTask("\\s[14]\\c[255,255,255]约会《"+d.name+"》完毕", 100, 10);
				 }else if(st==-12)
				 {
					 d.stuats=-1;
					 RV.rTask.drawTask("\\s[14]\\c[255,255,255]约会《"+d.name+"》完毕", 100, 10);
				 }
			 }catch(Exception ex)
			 {
				 Log.d("skill ERROR", rs);
			 }
			
		 }
	 }
	
	 public void clearSkill(DSkill s)
	 {
		 String s1 = XWeb.getUrl(RV.baseUrl+"m_skill.php?uid="+RV.dUser.uid+"&one="+RV.save.oneID+"&type=1&id="+s.id);
		 Log.d("clear_skill",s1);
		 String rs;
		 if(s1!=null)
		 {
			 rs = s1.split("\\\n")[1];
			  try{
				 JSONObject jo = new JSONObject(rs);
				 int st = jo.getInt("status");
				 if(st==1)
				 {
					 s.stuats=-1;
					 RF.ReadSkill(jo.getJSONObject("skill"));
					 RV.dUser.sword = jo.getInt("sword");
					 drawTask("\\s[14]技能"+s.name+"练习完毕",100, 10);
				 }else if(st==-12)
				 {
					 s.stuats=-1;
					 drawTask("\\s[14]技能"+s.name+"练习完毕",100, 10);
				 }
			 }catch(Exception ex)
			 {
				 Log.d("skill ERROR", rs);
			 }
			
		 }
	 }
	 public void clearTask(DNotice d)
	 {
		 String s = XWeb.getUrl(RV.baseUrl+"m_task.php?uid="+RV.dUser.uid+"&one="+RV.save.oneID+"&type=1&id="+d.id);
		 
		 Log.d("clear_task",s);
		 String rs;
		 if(s!=null)
		 {
		
			 rs = s.split("\\\n")[1];
			  try{
				 JSONObject jo = new JSONObject(rs);
				 int st = jo.getInt("status");

				 if(st==1)
				 {
					 // When the reply has no usable task object, the notice is marked done
					 // locally.
					 try{
						 RF.ReadTask(jo.getJSONObject("task"));
					 }catch(Exception eexx){
						 d.stuats=-1;
						 d.starttime=-1;
					 }
					 
					 //任务成功
					 int money = jo.getInt("money") - RV.dUser.money;
					 RV.dUser.money = jo.getInt("money");
					 int exp = jo.getInt("exp") - RV.dUser.exp;
					 RV.dUser.exp = jo.getInt("exp");
					 if(RF.upLevel())
					 {
						 RV.isLevelUp = true;
					 }
					 drawTask("\\s[14]通告《"+d.title+"》完成    获得金钱 "+money+" 获得经验 "+exp, 100, 10);
				 }else if(st==-12)
				 {
					 d.stuats=-1;
					 d.starttime=-1;
					 // This message uses the notice's own money, since nothing more is read from
					 // the reply.
					 drawTask("\\s[14]通告《"+d.title+"》完成   获得金钱 "+d.money, 100, 10);
				 }
			 }catch(Exception ex)
			 {
				 Log.d("task ERROR", rs);
			 }

		 }
		 
	 }
	 
	 /**
	  * Finishes a notice early with type=2 and returns the server status, or -1 when there is no
	  * reply or it cannot be parsed. On success it also stores the new diamond count.
	  */
	 public int speedTask(DNotice d)
	 {
		 int st = -1;
		 String s = XWeb.getUrl(RV.baseUrl+"m_task.php?uid="+RV.dUser.uid+"&one="+RV.save.oneID+"&type=2&id="+d.id);
		 String rs;
		 if(s!=null)
		 {
			 rs = s.split("\\\n")[1];
			  try{
				 JSONObject jo = new JSONObject(rs);
				 st = jo.getInt("status");
				 if(st==1)
				 {
					 try{
						 RF.ReadTask(jo.getJSONObject("task"));
					 }catch(Exception eexx){
						 d.stuats=-1;
						 d.starttime=-1;
					 }
					
					 //任务成功
					 int money = jo.getInt("money") - RV.dUser.money;
					 RV.dUser.money = jo.getInt("money");
					 int exp = jo.getInt("exp") - RV.dUser.exp;
					 RV.dUser.exp = jo.getInt("exp");
					 RV.dUser.diamond = jo.getInt("diamond");
					 
					 if(RF.upLevel())
					 {
						 RV.isLevelUp = true;
					 }
					 
					 drawTask("\\s[14]通告《"+d.title+"》完成  获得金钱  " +money+"  获得经验 "+exp, 100, 10);
				 }
			 }catch(Exception ex)
			 {
				 Log.d("task ERROR", rs);
			 }

		 }
		 return st;
	 }
	 
	 public void drawTask(String s,int x,int y)
	 {
		 // The bar fades in only if hidden; a call while it is visible just replaces the text.
		 if(draw_back.opacity == 0)
		 {
			 draw_back.fadeTo(1, 20);
		 }
		 draw.clearBitmap();
		 draw.drawText(s, 0, 0,2, new XColor(15,15,15));
		 // The text starts at x 480 and slides to -width, 10 beyond its measured width, so it is
		 // fully off screen before the tick loop hides the bar.
		 width=XFont.GetWidth(s, draw.paint)+10;
		 draw.updateBitmap();
		 draw.x=480;
		 draw.opacity=1;		 
		 draw.visible=true;
		 showing = true;
		 draw.slideTo(-width, 668, width);
		 
		 
	 }
	   boolean isDo;
	   Event mETask;
	   public boolean SetMainEvent (final Event event)
	   {
		   if(mLock)
		   {
			   return false;
		   }else
		   {
			   RV.NoThouch =true;
			   mLock = true;
			   mETask = event;
			   zz.visible = true;
			   wait.visible = true;
			   main = new Thread(runMain);
			   main.setDaemon(true);
			   main.start();
			   return true;
		   }
	   }
	   /**
	    * Interrupts the event thread, unblocks touch and hides the mask. This is the only place
	    * mLock is released.
	    */
	   public void ClearMEvent()
	   {
		   if(main!=null)
		   {
			   main.interrupt();
		   }
		   main = null;
		   RV.NoThouch = false;
		   mETask = null;
		   mLock = false;
		   SHWait(false);
	   }
	   Runnable runMain = new Runnable()
	   {  
		@Override
		public void run() 
	    {  
			try {
				// A ClearMEvent during this sleep either interrupts it or nulls mETask, and in
				// both cases the event is skipped.
				Thread.sleep(10);
				if(mETask!=null)
				{
					mETask.SEvent();
					MainActivity.CallBack( mETask);
				}
				
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
	  }};  
	   public void SHWait(boolean show)
	   {
		   zz.visible = show;
		   wait.visible = show;
	   }
	   List<Event> listTask = new ArrayList<Event> ();

}
