/*
 * Downloads one URL on a new background thread into a file named after the URL's last path
 * segment. It writes through a RandomAccessFile at the current offset, so an interrupted transfer
 * can continue with an HTTP Range request. The offset, total size and status are volatile fields
 * shared between that thread and callers. pause and stop set the status, which the read loop
 * checks after each chunk. A finished download resets offset and size to zero.
 */
package com.sy.shopping.utils.serice;

import android.util.Log;

import com.sy.shopping.base.config.Constant;
import com.sy.shopping.utils.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private static final String TAG = "FileDownloader";
    //暂停
    public static final int PAUSE = 1;
    //停止/下载完成
    public static final int STOP = 2;
    //下载中
    public static final int DOWNLOADING = 0;
    private DownloadListener mProgressListener;
    //当前下载的大小
    private volatile int mDownloadSize = 0;
    //文件的大小
    private volatile int fileSize = 0;

    //下载路径
    private String mSaveFileDir = Constant.COMMON_CACHE_PATH + "/download";
    private String mDownloadUrl;
    private File mSaveFile;
    /**
     * Holds DOWNLOADING, PAUSE or STOP. Callers and downloadFinish write it, and the read loop
     * reads it.
     */
    private volatile int mStatus;
    public HttpURLConnection conn;

    public FileDownloader(DownloadListener downloadListener) {
        mProgressListener = downloadListener;
    }

    public void download(final String downloadUrl) {
        Log.i("downloadUrl", downloadUrl);
        mDownloadUrl = downloadUrl;
        //通过下载的URL 生成本地保存的文件名称
        String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        //下载本地路径的dir 加上随文件的名称
        mSaveFile = FileUtil.getFile(mSaveFileDir, filename);
        Log.i("downloadUrl", filename);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RandomAccessFile randOut = null;
                InputStream inStream = null;
                try {
                    //打开连接
                    URL url = new URL(mDownloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    // 允许用户交互
                    conn.setAllowUserInteraction(true);
                    int times = 0;
                    //创建一个可以访问此文件的文件并且指定一个可读写的模式
                    randOut = new RandomAccessFile(mSaveFile, "rw");
                    // A nonzero fileSize means an earlier attempt left progress, so only the rest
                    // is requested. After 400 of 1000 bytes the header is "bytes=400-1000"; with
                    // an unknown size (-1) it is "bytes=400-".
                    if (fileSize != 0) {
                        //设置文件位置
                        conn.setRequestProperty("Range", "bytes=" + mDownloadSize + "-" + (fileSize > 0 ? fileSize : ""));
                    } else {
                        //获取连接的文件大小 这个方法不一定是完整的文件大小 java可获取到的最大值是int类型的
                        fileSize = conn.getContentLength();
                        // getContentLength connects, after which request headers can no longer be
                        // set. A reported length of zero counts as a failure, and the finally
                        // block closes the file.
                        if (fileSize == 0) {
                            mProgressListener.onDownloadFailure();
                            return;
                        }
                        //设置文件大小（-1 为服务器未给出长度，如分块传输，读到流结束为止）
                        if (fileSize > 0) {
                            // Presizing the file lets resumed writes land at their offset.
                            randOut.setLength(fileSize);
                        }
                    }

                    //设置开始写文件的位置
                    randOut.seek(mDownloadSize);

                    //开始下载状态
                    mStatus = DOWNLOADING;

                    // 获取流  以字节为单位的流
                    inStream = conn.getInputStream();
                    //以1K 为单位读取
                    byte[] buffer = new byte[1024 * 1];
                    //每次读取的字节数
                    int offset = 0;
                    //一条条的从流中读取出来知道结束，每次读取的字节存储在offset  保存在输入流的bytes数组中
                    //以字节为单位从连接的流中读取字节放在缓存中
                    //实际读取的字节个数 一般小于等于buffer.length  byte[] b 读取的缓冲区大小
                    while ((offset = inStream.read(buffer, 0, buffer.length)) != -1) {
                        //将字节从缓存区中写入到文件中
                        randOut.write(buffer, 0, offset);
                        //mDownloadSize 为已经下载的文件大小
                        synchronized (FileDownloader.this) {
                            // The check and the size update share the lock that stop() takes, so
                            // once stop has reset the sizes the loop returns instead of adding to
                            // them.
                            if (mStatus == STOP) {
                                return;
                            }
                            mDownloadSize = mDownloadSize + offset;
                        }
                        //打印下载进度
                        Log.e("类型", mDownloadSize / (fileSize * 1.0f) + "");

                        // Progress is reported only when the counter reaches 512, roughly every
                        // 512 reads, which is about 512 KB when reads fill the 1 KB buffer.
                        if (times == 32 * 16) {
                            mProgressListener.onDownloadProgress(mDownloadSize / (fileSize * 1.0f));
                            times = 0;
                        }
                        // Reports exactly 1.0, then downloadFinish sets STOP and zeroes the sizes,
                        // so the status check below closes the streams and returns.
                        if (mDownloadSize == fileSize) {
                            mProgressListener.onDownloadProgress(mDownloadSize / (fileSize * 1.0f));
                            times = 0;
                            downloadFinish(true);
                        }
                        //暂停或停止
                        if (mStatus == PAUSE || mStatus == STOP) {
                            inStream.close();
                            randOut.close();
                            return;
                        }
                        times++;
                    }
                    // With an unknown length the loop runs to the end of the stream, then full
                    // completion is reported and the sizes are reset.
                    if (fileSize < 0) {
                        mProgressListener.onDownloadProgress(1f);
                        downloadFinish(true);
                    }
                    inStream.close();
                    randOut.close();
                } catch (Exception e) {
                    // Any exception reports a failure but leaves the offset and size unchanged, so
                    // the next download call resumes with a Range request.
                    mProgressListener.onDownloadFailure();
                    e.printStackTrace();
                } finally {
                    // Closing again here covers paths that return early or throw; errors from
                    // close are ignored.
                    try {
                        if (inStream != null) inStream.close();
                    } catch (Exception ignored) {
                    }
                    try {
                        if (randOut != null) randOut.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    private void downloadFinish(boolean success) {
        if (success) {
            mStatus = STOP;
            fileSize = 0;
            mDownloadSize = 0;
        }
    }

    public void resume() {
        // Restarts with the stored URL, and the saved offset makes it continue where it stopped.
        download(mDownloadUrl);
    }

    public void pause() {
        // Not synchronized: the loop sees the flag after its current chunk and keeps the sizes for
        // a resume.
        mStatus = PAUSE;
    }

    public synchronized void stop() {
        // Zeroing both sizes makes the next download start from byte zero with a fresh length
        // request.
        fileSize = 0;
        mDownloadSize = 0;
        mStatus = STOP;
    }

    public int getFileSize() {
        // Returns 0 when idle or finished, and -1 while a download without a known length is
        // running.
        return fileSize;
    }

    public File getSaveFile() {
        return mSaveFile;
    }

}
