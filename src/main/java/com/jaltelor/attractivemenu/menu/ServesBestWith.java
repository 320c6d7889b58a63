/*
 * Lists the entries the server returns for one item id. The id travels in the arguments bundle.
 * When the view is created, a JSON body {"item_id": id} is sent through CommonAsyctask with this
 * fragment as the ApiOnSuccess listener. onPostCompleted fills the list with a
 * ServesBestWithAdapter. A null reply, or a successful reply with no entries, pops the screen and
 * shows a toast.
 */
package com.jaltelor.attractivemenu.menu;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltelor.R;
import com.jaltelor.activities.MainActivity;
import com.jaltelor.commonclass.ApiOnSuccess;
import com.jaltelor.commonclass.CommonAsyctask;

import org.json.JSONException;
import org.json.JSONObject;

public class ServesBestWith extends ListFragment implements ApiOnSuccess {
    private ServesBestWithAdapter mAdapter;
    private View mView;
    private String itemId;

    public ServesBestWith() {
    }

    /**
     * Stores itemId in the arguments bundle as well, because onCreate reads it from there,
     * including after the system re-creates the fragment through the empty constructor.
     */
    public ServesBestWith(String itemId, String menuTitle) {
        this.itemId = itemId;
        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments holding "itemId" must be set before this runs; the field is always refilled
        // from them.
        itemId = getArguments().getString("itemId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.serves_best_listing, null);
        // A clickable root consumes taps, so they do not fall through to views beneath this
        // screen.
        mView.setClickable(true);
                //noinspection ConstantConditions
        ((ImageView)mView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing behaves like the back key.
                getActivity().onBackPressed();
            }
        });
        initCategories();
        initListeners();
        return mView;
    }

    private void initListeners() {
    }

    /**
     * Builds the body {"item_id": itemId}. If building it throws, the body stays "" and the
     * request is still sent.
     */
    private void initCategories() {
        JSONObject jsonObject = new JSONObject();
        String jString = "";
        try {
            jsonObject.accumulate("item_id", itemId);
            jString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passes this fragment as the listener, along with the class the reply should be parsed
        // into.
        CommonAsyctask commonAsyctask = new CommonAsyctask(getActivity(), this, jString, ServesBestWithResponce.class);
        commonAsyctask.execute("http://203.0.113.10:8170/restaurant/WebServices/serves_best");
    }

    @Override
    public void onPostCompleted(Object data) {
        // An answer that comes after the user left the screen is dropped.
        if (getActivity() == null) {
            return;
        }
        if (data != null) {
            if (data instanceof ServesBestWithResponce) {
                ServesBestWithResponce servesBestResponce = (ServesBestWithResponce) data;
                // Only a msg equal to "Success", ignoring case, goes further; any other msg leaves
                // the empty list on screen with no toast. msg must be non-null.
                if (servesBestResponce != null && servesBestResponce.msg.equalsIgnoreCase("Success")) {
                    if (servesBestResponce.servesBestResponce != null) {
                        // Example: three entries give three rows. Zero entries, or a missing list,
                        // pop the screen and toast the server's message field.
                        if (servesBestResponce.servesBestResponce.size() > 0) {
                            mAdapter = new ServesBestWithAdapter(getActivity(), servesBestResponce.servesBestResponce);
                            setListAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ((MainActivity) getActivity()).onBackPressed();
                            Toast.makeText(getActivity(), servesBestResponce.message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ((MainActivity) getActivity()).onBackPressed();
                        Toast.makeText(getActivity(), servesBestResponce.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            ((MainActivity) getActivity()).onBackPressed();
            // Null data means no usable reply, so the screen closes with a fixed message.
            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
        }
    }
}
