package control;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

final class DoneClickListener
  implements View.OnClickListener
{
  final SelectPhotoDetail detail;

  DoneClickListener(SelectPhotoDetail detail)
  {
	  this.detail = detail;
  }

  public final void onClick(View v)
  {
	  // At least one photo must be selected. The selection goes back as JSON under "photoList"
	  // with RESULT_OK.
	  if(detail.photoIds.size() <= 0)
	  {
		  Toast.makeText(detail, "请至少选择一张照片", Toast.LENGTH_SHORT).show();
	  } else
	  {
		  Intent intent = new Intent();
		  intent.putExtra("photoList", (new Gson()).toJson(detail.selectedPhotos));
		  detail.setResult(Activity.RESULT_OK, intent);
		  detail.finish();
	  }
  }
}
