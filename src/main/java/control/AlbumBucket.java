package control;

final class AlbumBucket {

	final SelectPhotoList owner;
	String name;
	long bucketId;
	long coverPhotoId;

	public AlbumBucket(SelectPhotoList owner, long bucketId, String name) {
		this.owner = owner;
		this.name = "";
		this.name = name;
		this.bucketId = bucketId;
		// coverPhotoId starts at 0, and name takes the given value even when it is null.
		this.coverPhotoId = 0L;
	}
}
