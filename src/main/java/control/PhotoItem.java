/*
 * One photo in an album: its media id and file path, filled in by the load thread.
 */
package control;

final class PhotoItem {
  public long photoId;
  public String path;
  final SelectPhotoDetail owner;

  private PhotoItem(SelectPhotoDetail owner) {
    this.owner = owner;
  }

  PhotoItem(SelectPhotoDetail owner, byte ignored) {
    this(owner);
  }
}
