package hr.talravo.xspark;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class XPermissions {
    /**
     * Every request uses this one code, so results from this class cannot be told apart by code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 0x1;

    /**
     * Check that the given permission has been granted by verifying that it is of the value
     * {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
    		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only if every permission is granted, and true for an empty list.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
    	
    	for (String permission : permissions) {
    		if( !XPermissions.hasPermission( context, permission ) )
    			return false;
		}
    	
    	return true;
    }

    /**
     * Check given permissions and request them, if they haven't been granted.
     *
     * Activities have to implement
     * {@link ActivityCompat.OnRequestPermissionsResultCallback} and
     * override {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     * to receive possible permissions request results.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static void requestPermissions(@NonNull Activity activity, @NonNull String... permissions) {
        	List<String> request = new ArrayList<String>();
            // Only missing permissions are requested. When all are granted there is no request and
            // no callback.
            for (String permission : permissions) {
                if (!XPermissions.hasPermission( activity, permission ) ) {
                    request.add(permission);
                }
            }
            
            if( request.size() > 0 ){
                String[] array = request.toArray(new String[0]);
                // The request is asynchronous, and results arrive in onRequestPermissionsResult
                // with PERMISSIONS_REQUEST_CODE.
                ActivityCompat.requestPermissions(activity, array, PERMISSIONS_REQUEST_CODE);
            }
        }
    }
