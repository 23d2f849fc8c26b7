/*
 * Schedules local notifications from PushInfo entries held in memory and mirrored to a text file
 * in the app's cache directory. addInfoSet and delInfoSet edit the set and its id index, then
 * rewrite the file. The service registers a receiver for clock ticks and time changes. On each
 * broadcast, the receiver checks the first entry of the set and, once that entry is due, posts its
 * notification, counts the firing in shared preferences, and then reschedules or drops the entry.
 * Every entry point loads the set lazily before using it.
 */
package com.acme.sdk.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DateTimeService extends Service {
    /**
     * Ordered by PushInfo's natural ordering. The receiver treats the first element as the one to
     * check, so at most one entry fires per broadcast.
     */
    private static Set<PushInfo> pushInfoSet = null;
    /**
     * Maps id to entry and is kept in step with pushInfoSet; removals from the set go through the
     * object found here.
     */
    private static Map<Integer,PushInfo> IDintoObj = null;
    public static String path = "";
    public static String PNAME = "dorrador.horror.doors";
    private DateTimePushReceiver dateTimeReceiver = null;
    public static final Map<Integer, String> mapID;
    static
    {
        mapID = new HashMap<>();
        mapID.put(220, "2day");
        mapID.put(221, "3day");
        mapID.put(222, "7day");
        mapID.put(225, "base");
        mapID.put(226, "box");
        mapID.put(227, "fogotBox");
    }
    /**
     * The notification's tap intent uses android.intent. followed by this value as its action.
     */
    public static String PUSH_INTENT = "OPEN_PUSH_"+PNAME;

    public static void addInfoSet(PushInfo pi)
    {
        if (pushInfoSet == null)
            loadSetFromFile();
        // A duplicate id is ignored and the stored entry stays unchanged. Otherwise both
        // structures gain the entry and the whole file is rewritten.
        if (!IDintoObj.containsKey(pi.id))
        {
            IDintoObj.put(pi.id, pi);
            pushInfoSet.add(pi);
            writeSetInFile(0);
        }
    }

    public static void delInfoSet(int id)
    {
        if (pushInfoSet == null)
            loadSetFromFile();
        // An unknown id does nothing.
        if (IDintoObj.containsKey(id))
        {
            pushInfoSet.remove(IDintoObj.get(id));
            IDintoObj.remove(id);
            writeSetInFile(0);
        }
    }

    /**
     * Rewrites the whole file as a count line followed by eight lines per entry, in the order
     * loadSetFromFile reads them. deep is the number of retries after an exception; every caller
     * passes 0.
     */
    private static void writeSetInFile(int deep){
        String FILE_NAME = "/data/data/"+PNAME+"/cache" + "/setFile.dat";
        BufferedWriter writer = null;
        try{
            File outputFile = new File(FILE_NAME);
            writer = new BufferedWriter(new FileWriter(outputFile));
            StringBuilder strToWrite = new StringBuilder();
            strToWrite.append(pushInfoSet.size()).append("\n");
            for (PushInfo temp : pushInfoSet)
            {
                strToWrite.append(temp.time).append("\n");
                strToWrite.append(temp.title).append("\n");
                strToWrite.append(temp.description).append("\n");
                strToWrite.append(temp.icon).append("\n");
                strToWrite.append(temp.iconBig).append("\n");
                strToWrite.append(temp.id).append("\n");
                strToWrite.append(temp.delay).append("\n");
                strToWrite.append(temp.countLeft).append("\n");
            }
            writer.write(strToWrite.toString());
        }
        catch (Exception ex){
            if (deep > 0)
                writeSetInFile(deep -1);
        }
        finally{
            if (writer!=null)
            {
                try {
                    writer.close();
                }
                catch (Exception ignored){}
            }
        }
    }

    /**
     * Both structures are replaced with empty ones before reading. A missing file therefore yields
     * an empty set, and a read error keeps the entries parsed before it.
     */
    public static void loadSetFromFile() {
        IDintoObj = new TreeMap<Integer, PushInfo>();
        String FILE_NAME = "/data/data/"+PNAME+"/cache" + "/setFile.dat";
        File inputFile = new File(FILE_NAME);
        pushInfoSet = new TreeSet<PushInfo>();
        if (inputFile.exists()){
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(FILE_NAME));
                // Each entry takes eight lines after the count, so a count of 2 means 17 lines in
                // all.
                int count = Integer.parseInt(reader.readLine());
                for (int i = 0; i < count; i++) {
                    PushInfo temp = new PushInfo();
                    temp.time = Long.parseLong(reader.readLine());
                    temp.title = reader.readLine();
                    temp.description = reader.readLine();
                    temp.icon = reader.readLine();
                    temp.iconBig = reader.readLine();
                    temp.id = Integer.parseInt(reader.readLine());
                    temp.delay = Long.parseLong(reader.readLine());
                    temp.countLeft = Integer.parseInt(reader.readLine());
                    IDintoObj.put(temp.id, temp);
                    pushInfoSet.add(temp);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (reader!=null)
                {
                    try {
                        reader.close();
                    }
                    catch (Exception e){}
                }
            }
        }
        if (pushInfoSet != null)
            System.out.println("New pushInfoSet size: " + pushInfoSet.size());
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (pushInfoSet == null)
            loadSetFromFile();
        // TIME_TICK is delivered only to receivers registered at runtime, which is why
        // registration happens here. A later start command replaces the receiver it registered.
        if (dateTimeReceiver != null)
            unregisterReceiver(dateTimeReceiver);
        dateTimeReceiver = new DateTimePushReceiver();
        registerReceiver(dateTimeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        registerReceiver(dateTimeReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
        registerReceiver(dateTimeReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
        // START_STICKY asks the system to recreate the service after it is killed, and each
        // restart re-registers the receiver here.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        if (dateTimeReceiver != null)
            unregisterReceiver(dateTimeReceiver);
        super.onDestroy();
    }

    static public class DateTimePushReceiver extends BroadcastReceiver {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onReceive(Context context, Intent intent){
            // An empty set is reloaded from the file on each broadcast.
            if (pushInfoSet == null || pushInfoSet.size() == 0)
                loadSetFromFile();
            if (pushInfoSet != null && pushInfoSet.size() > 0)
            {
                PushInfo pushInfo = pushInfoSet.iterator().next();
                Date currentDate = new Date();
                // The time is compared as epoch milliseconds. An entry whose time has passed fires
                // on the next broadcast, however late that is.
                if (currentDate.getTime() >= pushInfo.time)
                {
                    // The icon fields hold drawable resource names; an unknown name gives id 0.
                    int idIcon = context.getResources().getIdentifier(pushInfo.icon, "drawable", context.getPackageName());
                    int idIconBig = context.getResources().getIdentifier(pushInfo.iconBig, "drawable", context.getPackageName());
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancelling first replaces any notification still shown under the same id.
                    mNotificationManager.cancel(pushInfo.id);
                    Intent resultIntent = new Intent(context, UnityPlayerNativeActivity.class);
                    try
                    {
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        stackBuilder.addNextIntent(resultIntent);
                        Intent intentPush = new Intent("android.intent."+PUSH_INTENT);
                        intentPush.putExtra("id_push", pushInfo.id);
                        // Using the push id as the request code keeps one pending intent per id,
                        // and FLAG_UPDATE_CURRENT refreshes its extra.
                        PendingIntent pIntent = PendingIntent.getBroadcast(context, pushInfo.id, intentPush, PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification.Builder mBuilder = new Notification.Builder(context)
                                .setSmallIcon(idIcon)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), idIconBig))
                                .setContentTitle(pushInfo.title)
                                .setContentText(pushInfo.description);
                        mBuilder.setContentIntent(pIntent);
                        mNotificationManager.notify(pushInfo.id, mBuilder.build());
                    }
                    catch (Throwable t)
                    {
                        t.printStackTrace();
                    }
                    // Firings are counted per id in the pending_event preferences under keys such
                    // as id_225; a third firing stores 3.
                    String mapKey = "id_" + pushInfo.id;
                    int value = context
                            .getSharedPreferences("pending_event", Context.MODE_PRIVATE)
                            .getInt(mapKey, 0);
                    context
                            .getSharedPreferences("pending_event", Context.MODE_PRIVATE)
                            .edit()
                            .putInt(mapKey, value+1)
                            .commit();
                    // The entry is removed while its fields are unchanged, so the set can still
                    // locate it by its ordering.
                    pushInfoSet.remove(pushInfo);
                    IDintoObj.remove(pushInfo.id);
                    // A countLeft of 1 marks the last firing, and 0 repeats forever. For example,
                    // countLeft 3 with delay 3600000 fires, moves one hour later and becomes 2.
                    if (pushInfo.countLeft != 1) {
                        pushInfo.time += pushInfo.delay;
                        if (pushInfo.countLeft != 0) {
                            pushInfo.countLeft--;
                        }
                        // The id was just removed from the index, so addInfoSet re-adds the entry
                        // and rewrites the file.
                        addInfoSet(pushInfo);
                    } else {
                        // After the last firing, only the file needs rewriting, now without the
                        // entry.
                        writeSetInFile(0);
                    }
                }
            }
        }
    }
}
