/*
 * Installed-apps tab: onCreate shows the banner, binds the list view and the package manager, then
 * starts an AppLoader with this activity. A returning result for requestCode 1 redraws the list.
 */
package bu.studio1.ramcleaner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import com.bth.studio.BroadcastProcess;

import java.util.List;

public class DeleteAppActivity extends Activity{

	private List installedApps = null;
	ListView appListView = null;	
	List selectedApps = null;	
	AppListAdapter appAdapter = null;	
	PackageManager packageManager;
	int requestCode = 1;

	/**
	 * True when the FLAG_SYSTEM bit is set in the package's application flags.
	 */
	final boolean isSystemApp(PackageInfo packageInfo)
	{
		return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for requestCode 1 calls notifyDataSetChanged on appAdapter; other request
		// codes leave the list as it is.
		if( requestCode == this.requestCode )
			this.appAdapter.notifyDataSetChanged(); 
	}	

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		setContentView(R.layout.installed_apps);


		BroadcastProcess.showBanner(this,findViewById(R.id.main_ad_view), "YOUR_ADMOB_BANNER_ID", "YOUR_FB_BANNER_PLACEMENT_ID");
		appListView = (ListView)findViewById(R.id.app_list);
		packageManager = getPackageManager();

		new AppLoader(this, this).execute(new Void[0]);

	} 

}
