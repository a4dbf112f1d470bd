/*
 * Fills the member screen from the InfoMembers extra that the launching screen passes, which must
 * be present, and starts the photo download through ImageLoader.
 */
package com.jaltetro.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetro.data.InfoMembers;
import com.jaltetro.utility.ImageLoader;

/**
 * Shows one member of a group, passed as the extra "com.eoglobal.data.InfoMembers": name,
 * company, phone, fax, e-mail and photo.
 */
public class MemberDetailScreenGroup extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.memberinfo);

		InfoMembers infoMember = getIntent().getParcelableExtra("com.eoglobal.data.InfoMembers");
		((TextView) findViewById(R.id.txtname)).setText(infoMember.getMemberFirstName() + " "
				+ infoMember.getMemberLastName());
		((TextView) findViewById(R.id.txtcomp)).setText(infoMember.getStrMemberCompany());
		((TextView) findViewById(R.id.txtphone)).setText(infoMember.getStrMemberCell());
		((TextView) findViewById(R.id.txtfax)).setText(infoMember.getStrMemberFax());
		((TextView) findViewById(R.id.txtemail)).setText(infoMember.getStrMemberEmail());

		String url = infoMember.getStrMemberPhotoUrl();
		ImageView image = (ImageView) findViewById(R.id.imgmember);
		// ImageLoader sets the photo only while the view's tag equals its url, so the tag must
		// hold that same url before DisplayImage runs; a null or empty url leaves the placeholder.
		image.setTag(url);
		new ImageLoader(getApplicationContext(), R.drawable.placeholder).DisplayImage(url, this, image);
	}
}
