package control;

import java.util.Comparator;

final class AlbumComparator
  implements Comparator<AlbumBucket>
{

	final SelectPhotoList list;

	AlbumComparator(SelectPhotoList list)
	{
		this.list = list;
	}

	@Override
	public final int compare(AlbumBucket bucket1, AlbumBucket bucket2)
	{
		// Buckets are ordered by coverPhotoId, larger values first. Equal values compare as 0.
		if(bucket1.coverPhotoId != bucket2.coverPhotoId)
			return (int)(bucket2.coverPhotoId - bucket1.coverPhotoId);
		else
			return (int)(bucket1.coverPhotoId - bucket2.coverPhotoId);
	}
}
