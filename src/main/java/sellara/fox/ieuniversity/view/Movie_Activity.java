/*
 * Plays a video whose address arrives in the Intent under "SendToKey", in a full-screen landscape
 * VideoView with a media controller. The file extension decides the path: "mp4" is handed to a
 * worker thread that parses it into a Uri and posts it to a Handler, which then configures and
 * starts the VideoView on the main thread. Any other extension shows a blocking dialog that closes
 * the activity. The playback position saved in onPause is sought to each time the player reports
 * it is prepared, and a one-second Timer can count down and notify a listener.
 */
package sellara.fox.ieuniversity.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.view.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Movie_Activity extends BaseActivity {
	VideoView vv_Video;
	MediaController mController;
	ProgressBar pg_Loading;

	/**
	 * 当前播放视频到得位置
	 */
	private int videoCurrentPosition;

	/**
	 * Checked on each timer tick: false cancels the timer, true lets the countdown notify its
	 * listener.
	 */
	private boolean isTimer;
	private int countTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.sellara_movie_activity);
		System.out.println("Movie_Activity.onCreate()");

		initView();
		initData();
		addListener();
	}

	/*
	 * 初始化布局文件
	 */
	private void initView() {
		vv_Video = (VideoView) findViewById(R.id.sellara_vv_movie_activity_videoView);
		pg_Loading = (ProgressBar) findViewById(R.id.sellara_pb_movie_activity_progressBar);

		vv_Video.setOnPreparedListener(new MyOnPreparedListener());
		vv_Video.setOnCompletionListener(new MyOnCompletionListener());

		mController = new MediaController(this);
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		String path = this.getIntent().getStringExtra("SendToKey");
		System.out.println("即将播放的视频uri=    " + path);
		// Takes the text after the last dot, e.g. "lesson.flv" gives "flv"; with no dot,
		// lastIndexOf returns -1 and the whole path is kept.
		String formatName = path.substring(path.lastIndexOf(".") + 1);
		// The comparison is case-sensitive, so "lesson.MP4" yields "MP4" and goes to the dialog.
		if (formatName.equals("mp4")) {
			playVideo(path);
		} else {
			showDialog(formatName);
		}
	}

	/*
	 * 添加监听器
	 */
	private void addListener() {

	}

	/*
	 * 用于播放视频的线程
	 */
	private class MThread extends Thread {
		private String path;

		public MThread(String path) {
			this.path = path;
		}

		@Override
		public void run() {
			Uri uri = Uri.parse(path);
			Message msg = handler.obtainMessage();
			msg.obj = uri;
			// The Uri is passed as msg.obj; the handler casts it back, so the two must agree on
			// that type.
			handler.sendMessage(msg);
		};
	}

	private void playVideo(String path) {
		MThread th = new MThread(path);
		th.start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the VideoView.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Uri uri = (Uri) msg.obj;
			vv_Video.setVideoURI(uri);
			vv_Video.setMediaController(mController);
			// The controller and the VideoView are linked both ways so the controller's play,
			// pause and seek act on this view.
			mController.setMediaPlayer(vv_Video);
			vv_Video.requestFocus();
			vv_Video.start();
		}
	};

	private interface MyTimerListener {
		public void timerOver();
	}

	private MyTimerListener myTimerListener = new MyTimerListener() {
		@Override
		public void timerOver() {
		}
	};

	private void showPopupWindow() {

	}

	/*
	 * 弹出对话框，提示播放的视频无法支持
	 */
	private void showDialog(String formatName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("抱歉,暂时无法支持" + formatName + "格式!");
		builder.setIcon(android.R.drawable.btn_star_big_on);
		// Not cancelable, so only the button dismisses it, and that also finishes the activity.
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}

	/*
	 * 当视频已经准备好之后的监听器
	 */
	private class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// 准备好之后，将progressBar设置为不可用状态
			pg_Loading.setVisibility(View.GONE);
			// 从中断的位置开始播放视频
			vv_Video.seekTo(videoCurrentPosition);
		}
	}

	/*
	 * 当视频播放完成之后的监听器
	 */
	private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Each tick runs on the Timer's own thread, not the main thread.
	 */
	private void startTimer(int time, final MyTimerListener myTimerListener) {
		final Timer timer = new Timer();
		countTime = time;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				countTime--;
				if (isTimer == false) {
					timer.cancel();
				} else {
					if (isTimer && countTime <= 0) {
						myTimerListener.timerOver();
					}
				}
			}
		};
		// First tick after one second, then every second: with time 3, countTime goes 2, 1, 0 and
		// timerOver fires on the third tick, then again on every later tick while isTimer stays
		// true.
		timer.schedule(timerTask, 1000, 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved here so the next onPrepared can resume from the same point.
		videoCurrentPosition = vv_Video.getCurrentPosition();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
