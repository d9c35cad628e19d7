package network.coreprogress.listener;

public interface ProgressListener {
    /**
     * @param bytesRead 已读比特大小
     * @param done      已读完成，true，否则为false
     */
    void onProgress(long bytesRead, long total, boolean done);
}
