/*
 * Preloader activity that prepares data and media before opening the app's first screen. onCreate
 * shows a non-cancelable progress dialog and picks either the init or the update action from the
 * intent. A periodic task on the UI thread starts the matching worker thread on its first tick and
 * shows unzip progress on later ticks. The workers send progress text or an error flag back
 * through _handler, and an error opens a retry or cancel alert. When a worker finishes, screen "0"
 * is set, the class given by appState is launched, and the preloader is finished.
 */
package com.garvevel.dalmare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * Main activity
 */
public class Main extends Activity {

    /**
     * Application-wide state shared with the worker threads: config text, file checks, downloads
     * and the screen to launch.
     */
    private MxApplication appState = null;

    private String action = "";
    private String actionValue = "";

    private TextView tracer = null;
    private ProgressDialog progBar = null;

    /**
     * Set from the intent's update extra; decides whether the first tick starts the update worker
     * or the init worker.
     */
    boolean update = false;

    /**
     * Progress bar handler
     */
    public Handler _handler = new Handler() {
        // Created during field setup on the main thread, so messages sent by the worker threads
        // are handled on the UI thread. A Bundle with "err" picks one of the two retry dialogs;
        // otherwise its "txt" value becomes the progress message.
        @Override
        public void handleMessage(Message msg) {
            Bundle mData = msg.getData();
            if (mData.getString("err") != null) {
                if (mData.getString("err").equals("init-connection-fail")) {
                    initLoadConnectionMessage();
                } else if (mData.getString("err").equals("update-connection-fail")) {
                    updateLoadConnectionMessage();
                }
                super.handleMessage(msg);
            } else {
                try {
                    // Any failure setting the text is ignored, so one bad update cannot stop
                    // message handling.
                    progBar.setMessage(mData.getString("txt"));
                } catch (Exception e) {

                }
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Load screen
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        appState = (MxApplication) getApplication();
        Bundle extras = getIntent().getExtras();
        // With no extras getExtras gives null and this call throws; the catch leaves update false,
        // so the init path runs.
        try {
            if (extras.getBoolean("update")) {
                update = true;
            }
        } catch (Exception e) {

        }
        tracer = (TextView) findViewById(R.id.tracer);
        progBar = new ProgressDialog(this);
        progBar.setMessage(appState.getConfigValue("PreloaderTextBasic"));

        // Not cancelable, so the user cannot dismiss it while data loads; only the retry dialogs
        // hide it.
        progBar.setCancelable(false);
        progBar.show();

        if (update) {
            action = "update-data";
        } else {
            action = "init-data";
        }
    }

    private Handler mHandler;

    @Override
    protected void onResume() {
        mHandler = new Handler();
        // The first tick runs after refreshUiInterval milliseconds, and each tick reposts itself
        // after the same delay.
        mHandler.postDelayed(taskHandler, appState.refreshUiInterval);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the ticks while the activity is not in front; a worker that has already started
        // keeps running.
        mHandler.removeCallbacks(taskHandler);
        _handler.removeCallbacks(taskHandler);
        super.onPause();
    }

    /**
     * Periodic UI task: runs the pending action and shows unzip progress
     */
    private final Runnable taskHandler = new Runnable() {
        @Override
        public void run() {
            // A worker starts at most once per action value, because action is cleared at the end
            // of every tick; a later onResume therefore reschedules ticks without starting a
            // worker again.
            if (action.equals("init-data")) {
                initData.start();
            }
            if (action.equals("update-data")) {
                updateData.start();
            }
            if (action.equals("init-connection-message")) {
                initLoadConnectionMessage();
            }

            if (appState.zip != null) {
                try {
                    // While an unzip is under way its percentage is appended: progress 42 shows
                    // the PreloaderTextUnpacking value, a space and 42. At 100 the message is left
                    // to the worker.
                    if (appState.zip.getProgress() < 100) {
                        progBar.setMessage(appState.getConfigValue("PreloaderTextUnpacking") + " " + appState.zip.getProgress());
                    }
                } catch (Exception e) {

                }
            }

            /* Reset action */
            action = "";

            /* Set refresh interval */
            mHandler.postDelayed(taskHandler, appState.refreshUiInterval);
        }
    };

    /**
     * Init thread
     */
    private Thread initData = new Thread() {
        private Message m;
        private Bundle mData;

        // A new Message is built each time because a sent Message belongs to the queue until it is
        // handled and must not be reused.
        private void sendMsg(String txt) {
            m = new Message();
            mData = new Bundle();
            mData.putString("txt", txt);
            m.setData(mData);
            _handler.sendMessage(m);
        }

        // Makes the handler open the init retry dialog.
        private void sendErrorMessage() {
            m = new Message();
            mData = new Bundle();
            mData.putString("err", "init-connection-fail");
            m.setData(mData);
            _handler.sendMessage(m);
        }

        public void run() {

            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("Start", "Starting aplication");
            try {
                FlurryAgent.logEvent("AppInit", parameters);
            } catch (Exception e) {

            }

            sendMsg("Init...");

            boolean success = true;

            /* Check data file */
            sendMsg(appState.getConfigValue("PreloaderTextCheckData"));
            // The data file comes first: an existing file is parsed at once; otherwise it is
            // downloaded and then parsed, which needs the network.
            if (appState.checkDataFile()) {
                sendMsg(appState.getConfigValue("PreloaderTextDataExists"));
                appState.initParser();
            } else {
                sendMsg(appState.getConfigValue("PreloaderTextDownlading"));
                if (appState.isNetworkAvailable()) {
                    if (appState.downloadDataFile()) {
                        appState.initParser();
                        sendMsg(appState.getConfigValue("PreloaderTextDownladed"));
                    } else {
                        sendMsg("Download data file fail!!!...");
                        success = false;
                    }
                } else {
                    sendErrorMessage();
                    // Without network the worker stops here and leaves the next step to the retry
                    // dialog.
                    return;
                }
            }

            // Media are handled only after the data step succeeded: existing files are used as
            // they are; otherwise a local zip is unpacked; otherwise the zip is downloaded and
            // unpacked. Any failure clears success.
            if (success) {

                /* Check media files */
                if (appState.checkMediaFiles()) {
                    sendMsg(appState.getConfigValue("PreloaderTextMediaExists"));
                } else {
                    /* Check and unzip media package */
                    sendMsg(appState.getConfigValue("PreloaderTextCheckMedia"));
                    if (appState.checkMediaZipFile()) {
                        /* Unzip exists media package */
                        sendMsg(appState.getConfigValue("PreloaderTextUnpacking"));
                        if (appState.unzipMediaZipFile()) {
                            sendMsg(appState.getConfigValue("PreloaderTextUnpacked"));
                        } else {
                            /* Unzip fail */
                            Log.v("MAIN", "Media unzip fail");
                            success = false;
                        }
                    } else {
                        sendMsg(appState.getConfigValue("PreloaderTextDownlading"));
                        if (appState.downloadMediaZipFile()) {
                            /* Unzip downloaded package */
                            sendMsg(appState.getConfigValue("PreloaderTextDownladed") + ". "
                                + appState.getConfigValue("PreloaderTextUnpacking"));
                            if (appState.unzipMediaZipFile()) {
                                sendMsg(appState.getConfigValue("PreloaderTextUnpacked"));
                            } else {
                                /* Unzip fail */
                                success = false;
                            }
                        } else {
                            /* Download fail */
                            success = false;
                        }
                    }
                }

            }

            /* Lounch home screen */
            if (success) {
                // Screen "0" is set before the launch, so the next activity opens on the home
                // screen.
                appState.setScreen("0");
                Intent i = new Intent(Main.this, appState.lounchScreenClass());
                startActivity(i);
                // Finishing removes the preloader, so pressing back does not return to it.
                finish();
            } else {
                // A failed download or unzip offers the retry dialog
                sendErrorMessage();
            }
        }
    };

    /**
     * Update thread
     */
    private Thread updateData = new Thread() {
        private Message m;
        private Bundle mData;

        private void sendMsg(String txt) {
            m = new Message();
            mData = new Bundle();
            mData.putString("txt", txt);
            m.setData(mData);
            _handler.sendMessage(m);
        }

        private void sendErrorMessage() {
            m = new Message();
            mData = new Bundle();
            mData.putString("err", "update-connection-fail");
            m.setData(mData);
            _handler.sendMessage(m);
        }

        public void run() {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("Start", "Updating aplication");

            try {
                FlurryAgent.logEvent("AppInit", parameters);
            } catch (Exception e) {

            }

            sendMsg("Update...");

            boolean success = true;

            /* Update data file */
            sendMsg(appState.getConfigValue("PreloaderTextDownlading"));

            /* Make backup for safe reason */
            success = appState.backupDataFile();

            // The backup is made before the network check. Without network the worker sends the
            // update error and leaves the backup in place for the dialog, where both Retry and
            // Cancel restore it.
            if (appState.isNetworkAvailable()) {

                // A failed backup skips the download and counts as a failed update.
                if (success && !appState.downloadDataFile()) {
                    success = false;
                }

                if (success) {
                    // Unlike init, the update always downloads and unpacks the media zip, without
                    // checking for existing files.
                    if (appState.downloadMediaZipFile()) {
                        if (appState.unzipMediaZipFile()) {
                            sendMsg(appState.getConfigValue("PreloaderTextUnpacked"));
                        } else {
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                }

                if (success) {
                    HashMap<String, String> parameters1 = new HashMap<String, String>();
                    parameters1.put("Start", "Update success");
                    try {
                        FlurryAgent.logEvent("AppInit", parameters1);
                    } catch (Exception e) {

                    }
                    /* Reinitialize data */
                    appState.emptyScreenXML();
                    // The cached screen XML and the screen stack are cleared before initParser
                    // reads the new data.
                    appState.emptyScreenStack();
                    appState.initParser();
                } else {
                    HashMap<String, String> parameters1 = new HashMap<String, String>();
                    parameters1.put("Start", "Update failed");
                    try {
                        FlurryAgent.logEvent("AppInit", parameters1);
                    } catch (Exception e) {

                    }
                    // On failure the backed-up data file is restored and the stack cleared, and
                    // then the home screen opens just as on success.
                    appState.restoreBackupDataFile();
                    appState.emptyScreenStack();
                }

                /* Lounch home screen */
                appState.setScreen("0");
                Intent i = new Intent(Main.this, appState.lounchScreenClass());
                startActivity(i);
                finish();
            } else {
                sendErrorMessage();
            }
        }
    };

    /**
     * Init load connection message
     */
    private void initLoadConnectionMessage() {
        // The progress dialog is hidden so the alert appears in front; Retry shows it again.
        progBar.hide();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(appState.getConfigValue("WarningMessageTitle"));
        alertDialog.setMessage(appState.getConfigValue("InitialDownloadMessage"));
        alertDialog.setButton(appState.getConfigValue("RetryLabel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (appState.isNetworkAvailable()) {
                    progBar.show();
                    // The thread already ran once, so its run is started again on a new thread
                    new Thread(initData).start();
                } else {
                    // Still offline: the same alert is shown again, so Retry loops until the
                    // network is back or Cancel is chosen.
                    initLoadConnectionMessage();
                }
            }
        });
        alertDialog.setButton2(appState.getConfigValue("CancelLabel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel ends the preloader without loading data.
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Update load connection message
     */
    private void updateLoadConnectionMessage() {
        progBar.hide();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(appState.getConfigValue("WarningMessageTitle"));
        alertDialog.setMessage(appState.getConfigValue("NoInternetConnectionMessage"));
        alertDialog.setButton(appState.getConfigValue("RetryLabel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (appState.isNetworkAvailable()) {
                    progBar.show();
                    // The update runs again from the backup it already made, which it backs up anew
                    appState.restoreBackupDataFile();
                    new Thread(updateData).start();
                } else {
                    updateLoadConnectionMessage();
                }
            }
        });
        alertDialog.setButton2(appState.getConfigValue("CancelLabel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                /* Restore backup data file */
                appState.restoreBackupDataFile();
                // Cancel gives up the update: the backup is put back and the stack cleared before
                // the home screen opens on the old data.
                appState.emptyScreenStack();
                /* Lounch home screen */
                appState.setScreen("0");
                Intent i = new Intent(Main.this, appState.lounchScreenClass());
                startActivity(i);
            }
        });
        alertDialog.show();
    }

    /**
     * On destroy listener
     */
    protected void onDestroy() {
        Log.v("MAIN", "On Destroy!!!");
        try {
            // Interrupts both workers; each catch keeps one failure from skipping the cleanup
            // below.
            initData.interrupt();
        } catch (Exception e) {

        }
        try {
            updateData.interrupt();
        } catch (Exception e) {

        }

        // Removes all pending ticks and queued progress or error messages, so none of them run
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        _handler.removeCallbacksAndMessages(null);

        // The progress dialog is dismissed here, since hide alone would leave its window attached.
        progBar.dismiss();
        super.onDestroy();
    }

    /**
     * Start tracker
     */
    @Override
    protected void onStart() {
        // The analytics session follows the activity's visibility: it is opened here with the
        // FlurryKey config value and closed in onStop.
        FlurryAgent.onStartSession(this, appState.getConfigValue("FlurryKey"));
        Log.v("Main", "...On start...");
        super.onStart();
    }

    /**
     * End tracker
     */
    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

}
