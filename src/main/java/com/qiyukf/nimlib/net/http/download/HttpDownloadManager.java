/*
 * Shares one HTTP download among every listener registered under the same key. addListener records
 * the listener and, if no session exists for the key, queues a DownloadTask on the manager's
 * executor; the task claims the key in tasksByKey, runs the downloader with a DispatchingCallback,
 * and afterwards clears both maps if it still owns the key. removeListener and cancelAll detach
 * listeners and cancel the session once a key has no listeners left. Both maps are guarded by
 * lock, and anyone waiting on a session object is woken with notifyAll when it finishes or is
 * cancelled.
 */
package com.qiyukf.nimlib.net.http.download;

import com.qiyukf.nimlib.concurrent.executor.TaskExecutor;
import com.qiyukf.nimlib.log.core.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HttpDownloadManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile HttpDownloadManager instance;
    private Object lock = new Object();
    private Map<String, List<DownloadListener>> listenersByKey = new HashMap<>();
    private Map<String, DownloadSession> tasksByKey = new HashMap<>();
    private TaskExecutor executor = new TaskExecutor("HttpDownloadManager", TaskExecutor.DEFAULT_CONFIG, true);

    private HttpDownloadManager() {
    }

    public static HttpDownloadManager getInstance() {
        if (instance == null) {
            synchronized (HttpDownloadManager.class) {
                if (instance == null) {
                    instance = new HttpDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hands back the map's own list, not a copy, so later adds and removes show through it.
     */
    final List<DownloadListener> getListeners(String key) {
        synchronized (lock) {
            return listenersByKey.get(key);
        }
    }

    /**
     * notifyAll needs the task's monitor, otherwise it throws IllegalMonitorStateException.
     */
    private static void notifyWaiters(DownloadSession task) {
        synchronized (task) {
            task.notifyAll();
        }
    }

    // Caller must hold lock.
    private void cancelTask(String key) {
        // The listeners are dropped first, so a DownloadTask that runs after this finds no key and
        // exits without downloading.
        listenersByKey.remove(key);
        DownloadSession task = tasksByKey.get(key);
        if (task != null) {
            task.downloader.cancel();
            tasksByKey.remove(key);
            notifyWaiters(task);
        }
    }

    public final void addListener(DownloadListener listener) {
        String key = listener.getKey();
        DownloadSession task;
        synchronized (lock) {
            List<DownloadListener> list = listenersByKey.get(key);
            if (list == null) {
                list = new LinkedList<>();
                listenersByKey.put(key, list);
            }
            // Adding the same listener twice leaves a single entry.
            if (!list.contains(listener)) {
                list.add(listener);
            }
            task = tasksByKey.get(key);
        }
        // The check runs after the lock is released, so two callers may each queue a task; run
        // re-checks under the lock and only the first one claims the key.
        if (task == null) {
            String path = listener.getPath();
            long offset = listener.getOffset();

            DownloadTask downloadTask = new DownloadTask(key, path, offset, new DispatchingCallback(key, path));
            executor.execute(downloadTask);
        }
    }

    final DownloadSession getTask(String key) {
        synchronized (lock) {
            return tasksByKey.get(key);
        }
    }

    public final void cancelAll() {
        synchronized (lock) {
            // Iterates a snapshot of the keys because cancelTask removes entries from the map
            // inside the loop.
            for (Object object : listenersByKey.keySet().toArray()) {
                String key = (String) object;
                List<DownloadListener> list = listenersByKey.get(key);
                if (list != null) {
                    for (DownloadListener listener : list) {
                        listener.detach();
                        if (listener.getTransfer() != null) {
                            listener.getTransfer().abort();
                        }
                    }
                }
                cancelTask(key);
            }
        }
    }

    public final void removeListener(DownloadListener listener) {
        synchronized (lock) {
            String key = listener.getKey();
            List<DownloadListener> list = listenersByKey.get(key);
            if (list != null) {
                listener.detach();
                list.remove(listener);
                // Removing the last listener for a key cancels its download and wakes its waiters.
                if (list.size() == 0) {
                    cancelTask(key);
                }
            }
        }
    }

    private final class DownloadTask implements Runnable {

        private String key;

        private String path;

        private long offset;

        private com.qiyukf.nimlib.net.http.download.DownloadCallback callback;

        public DownloadTask(String key, String path, long offset, com.qiyukf.nimlib.net.http.download.DownloadCallback callback) {
            this.key = key;
            this.path = path;
            this.offset = offset;
            this.callback = callback;
        }

        @Override
        public final void run() {
            try {
                DownloadSession task;
                synchronized (lock) {
                    // Listeners may all be removed before the queued task runs; in that case
                    // nothing is downloaded.
                    if (!listenersByKey.containsKey(key)) {
                        return;
                    } else {
                        if (tasksByKey.containsKey(key)) {
                            return;
                        } else {
                            task = new DownloadSession(HttpDownloader.create());
                            tasksByKey.put(key, task);
                        }
                    }
                }
                // The download runs outside the lock so listeners can be added or removed while it
                // is in progress.
                HttpDownloader.Request request = new HttpDownloader.Request.Builder(key, path).setCallback(callback).setOffset(offset).build();
                task.downloader.download(request);
                synchronized (lock) {
                    // Only clears entries it still owns; after a cancel a newer session may have
                    // claimed the key, and its entries must survive.
                    if (tasksByKey.get(key) == task) {
                        tasksByKey.remove(key);
                        listenersByKey.remove(key);
                    }
                }
                // Wakes waiters whether the session finished here or was already removed by a
                // cancel.
                notifyWaiters(task);
            } catch (Throwable e) {
                // Throwables are logged and not rethrown.
                LogUtil.log("RES", "Download exception: " + e);
            }
        }
    }
}
