package control;

import java.util.Comparator;

final class AlbumComparator
  implements Comparator
{

	final SelectPhotoList list;

	AlbumComparator(SelectPhotoList list)
	{
		this.list = list;
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
		AlbumBucket bucket1 = (AlbumBucket)obj;
		AlbumBucket bucket2 = (AlbumBucket)obj1;
		// Buckets are ordered by dateAdded, larger values first. Equal values compare as 0.
		if(bucket1.dateAdded != bucket2.dateAdded)
			return (int)(bucket2.dateAdded - bucket1.dateAdded);
		else
			return (int)(bucket1.dateAdded - bucket2.dateAdded);
	}
}
