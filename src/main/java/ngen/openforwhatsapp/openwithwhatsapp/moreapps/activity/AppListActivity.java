/*
 * Shows a list of other apps fetched from a web service, leaving out the running app itself.
 * onCreate inflates the layout, binds the back button and calls setupViews. setupViews starts an
 * AppListLoader only when a network is up, and otherwise shows a toast. The loader calls back
 * onAppsLoaded with the raw JSON text, which is parsed into AppInfo objects and handed to an
 * AppListAdapter on the list view.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import ngen.openforwhatsapp.openwithwhatsapp.moreapps.adapter.AppListAdapter;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.callback.AppListCallback;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.loader.AppListLoader;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.model.AppInfo;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.util.ApiConstants;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.util.UiHelper;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListActivity extends AppCompatActivity implements AppListCallback
{
    ListView listView;
     UiHelper uiHelper;
    AppListAdapter adapter;
    /**
     * Rebuilt from scratch on each non-null response; stays null until then.
     */
    ArrayList<AppInfo> apps;

    private void setupViews(){
        // uiHelper must exist before onAppsLoaded runs, since the filter there calls its
        // getPackageName.
        uiHelper = new UiHelper(this);
         listView=(ListView)findViewById(R.id.listApp);
        if(uiHelper.isNetworkAvailable(this)){
            requestAppList();

        }else{
            uiHelper.showToast(this,getString(R.string.connection));
        }
    }



    private void requestAppList(){
        // The loader starts its request inside its own constructor, so no reference is kept.
        // Request id 0 comes back unchanged in onAppsLoaded, and the loader casts the second
        // argument to AppListCallback, which this activity implements.
        new AppListLoader(this,this,0,ApiConstants.companyId);
    }

    @Override
    public void onAppsLoaded(int requestId, String response) {
        // A null response leaves the list as it was.
        if(response!=null){
            try{
                apps=new ArrayList<AppInfo>();
                JSONObject repsObj = new JSONObject(response);
                // Expects an object whose Data array holds one object per app; getJSONArray throws
                // if the key is missing.
                JSONArray jsonArray= repsObj.getJSONArray(ApiConstants.dataKey);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject infoObj = jsonArray.getJSONObject(i);
                    AppInfo info =new AppInfo();
                    // skip this app itself
                    if(!infoObj.getString(ApiConstants.packageNameKey).equalsIgnoreCase(uiHelper.getPackageName())){
                            // Each key is read with getString, which throws if the key is missing.
                            // Any such throw lands in the catch below before an adapter is set, so
                            // one bad entry leaves the whole list unfilled.
                            info.id=infoObj.getString(ApiConstants.idKey);
                            info.appName=infoObj.getString(ApiConstants.appNameKey);
                            info.packageName=infoObj.getString(ApiConstants.packageNameKey);
                            info.iconUrl=infoObj.getString(ApiConstants.iconUrlKey);
                            info.imageUrl=infoObj.getString(ApiConstants.imageUrlKey);
                            info.companyId=infoObj.getString(ApiConstants.companyIdKey);
                            info.companyName=infoObj.getString(ApiConstants.companyNameKey);
                            info.description=infoObj.getString(ApiConstants.descriptionKey);
                            apps.add(info);
                    }
                }
                adapter=new AppListAdapter(this,apps);
                listView.setAdapter(adapter);
            }catch (Exception e){Log.d("==Ex app List:",e.getMessage());}
        }

    }

    /**
     * Bound through the view binding, so it only fires after ButterKnife.bind in onCreate.
     */
    @OnClick(R.id.imageView)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_app_list);
		// Must follow setContentView so the bound image view can be found in the inflated layout.
		ButterKnife.bind(this);
        setupViews();

	}
}
