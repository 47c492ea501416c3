package callback;

public interface ProgressListener {
    void onProgress(int currentSize, int totalSize, int progress);
}
