/*
 * Top-level TabActivity hosting three tabs, each an activity started by intent: BoostActivity, a
 * process screen and DeleteAppActivity. The process tab is TaskRunningActivity on API 22 and later
 * and StopTaksActivity before that; both use the tag tab_mode.
 */
package bu.studio1.ramcleaner;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.bth.studio.BroadcastProcess;

public class TabManagerActivity extends TabActivity

{
	private TabHost tabHost;

	/**
	 * Inflates tab_background and sets its text from the string resource id; setCompoundDrawables
	 * with nulls leaves the tab text-only.
	 */
	private View createTabIndicator(int indicatorId)
	{
		View indicatorView = getLayoutInflater().inflate(R.layout.tab_background, null);
		TextView textView = (TextView)indicatorView.findViewById(R.id.tab_icon_text_id);
		textView.setText(indicatorId);
		textView.setCompoundDrawables(null, null, null, null);
		return indicatorView;
	}

	private TabHost.TabSpec createTabSpec(String tag, int indicatorId, Intent intent)
	{
		return tabHost.newTabSpec(tag).setIndicator(createTabIndicator(indicatorId)).setContent(intent);
	}

	private void setupTabs()
	{
		this.tabHost = getTabHost();
		TabHost tabHost2 = this.tabHost;
		tabHost2.addTab(createTabSpec("tab_home", R.string.tab_home, new Intent(this, BoostActivity.class)));
		if(Build.VERSION.SDK_INT >= 22)
			tabHost2.addTab(createTabSpec("tab_mode", R.string.tab_mode, new Intent(this, TaskRunningActivity.class)));
		else
			tabHost2.addTab(createTabSpec("tab_mode", R.string.tab_mode, new Intent(this, StopTaksActivity.class)));		  
		tabHost2.addTab(createTabSpec("tab_quick", R.string.tab_quick, new Intent(this, DeleteAppActivity.class)));
	}

	public void onContentChanged()
	{
		super.onContentChanged();
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		// initialize is called before setupTabs adds the tab activities, which call
		// BroadcastProcess.showBanner.
		BroadcastProcess.initialize(this);
		setupTabs(); 
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	protected void onPause()
	{
		super.onPause();
	}

	protected void onResume()
	{
		super.onResume();
		// Forces the tab strip to redraw on each resume.
		this.getTabWidget().invalidate();
	}
}
