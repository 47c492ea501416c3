package control;

final class AlbumLoadThread
  extends Thread
{
	final SelectPhotoList list;

	AlbumLoadThread(SelectPhotoList list)
	{
		this.list = list;
	}

	@Override
	public void run()
	{
		// Album loading runs on this thread through loadBuckets.
		SelectPhotoList.loadBuckets(list);
	}
}
