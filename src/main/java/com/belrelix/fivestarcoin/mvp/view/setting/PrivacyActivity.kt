/*
 * Shows a privacy screen with one switch for each of five runtime permissions: camera, external
 * storage read, microphone, contacts and fine location. Setup reads each current grant state into
 * its switch through checkPermission, and only then attaches the listeners. Turning a switch on
 * sends a system request carrying that switch's code from the companion object, and
 * onRequestPermissionsResult routes the answer back to the same switch by that code. A granted
 * permission leaves its switch on and disabled, while a denial leaves it off and enabled for
 * another try. Turning a switch off sends no request and changes no grant.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.PrivacyContract
import com.belrelix.fivestarcoin.mvp.presenter.PrivacyPresenter
import com.belrelix.fivestarcoin.mvp.widget.SwitchButton
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_privacy.*

class PrivacyActivity : BaseMvpActivity<PrivacyPresenter>(), PrivacyContract.View {
    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_privacy
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        // The back row only hands off to onBackPressed; it adds no handling of its own.
        rlBack.setOnClickListener {
            onBackPressed()
        }

        tvTitle.text = getString(R.string.privacy)

        // Runs as the last setup step, after the title and back row are wired, so the switches
        // show the grant state as it is each time this setup runs.
        checkPermission()
    }

    // A switch for an already granted permission stays on and locked.
    private fun checkPermission() {
        // The initial state comes straight from checkSelfPermission. A permission not yet granted,
        // including one the user denied before, shows as off and stays enabled so the user can ask
        // again.
        cameraSwitch.isChecked = (
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED)
        if (cameraSwitch.isChecked) {
            cameraSwitch.isEnabled = false
        }

        gallerySwitch.isChecked = (
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
        if (gallerySwitch.isChecked) {
            gallerySwitch.isEnabled = false
        }

        micSwitch.isChecked = (
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED)
        if (micSwitch.isChecked) {
            micSwitch.isEnabled = false
        }

        contactSwitch.isChecked = (
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED)
        if (contactSwitch.isChecked) {
            contactSwitch.isEnabled = false
        }

        locationSwitch.isChecked = (
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
        if (locationSwitch.isChecked) {
            locationSwitch.isEnabled = false
        }

        // All five listeners are attached only after every initial state above is set, so those
        // setup assignments never reach them. Only the off-to-on change sends a request; switching
        // off is ignored.
        cameraSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    ActivityCompat.requestPermissions(this@PrivacyActivity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
                }
            }
        })
        gallerySwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    // REQUEST_SHORTAGE is the code that onRequestPermissionsResult pairs with
                    // gallerySwitch, so the storage answer comes back to this switch.
                    ActivityCompat.requestPermissions(
                            this@PrivacyActivity,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            REQUEST_SHORTAGE
                    )
                }
            }
        })
        micSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    ActivityCompat.requestPermissions(this@PrivacyActivity, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_MIC)
                }
            }
        })
        contactSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    ActivityCompat.requestPermissions(this@PrivacyActivity, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACT)
                }
            }
        })
        locationSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    ActivityCompat.requestPermissions(
                            this@PrivacyActivity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            REQUEST_LOCATION
                    )
                }
            }
        })
    }

    // Each request sent from this screen carries a single permission, so only grantResults[0] is
    // read. An empty grantResults, which the platform returns when a request is interrupted, falls
    // into the else branch just like a denial. For example, turning the microphone switch on sends
    // code 1003. If the user denies it, micSwitch goes back off and stays enabled. If the user
    // grants it, micSwitch stays on and is locked.
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // The base handling runs first; the switch updates below react only to this screen's own
        // request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A code that is not in the companion object matches no branch and leaves every switch as
        // it is.
        when (requestCode) {
            REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraSwitch.isChecked = true
                    cameraSwitch.isEnabled = false
                } else {
                    cameraSwitch.isChecked = false
                    cameraSwitch.isEnabled = true
                }
            }
            REQUEST_SHORTAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gallerySwitch.isChecked = true
                    gallerySwitch.isEnabled = false
                } else {
                    gallerySwitch.isChecked = false
                    gallerySwitch.isEnabled = true
                }
            }
            REQUEST_MIC -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    micSwitch.isChecked = true
                    micSwitch.isEnabled = false
                } else {
                    micSwitch.isChecked = false
                    micSwitch.isEnabled = true
                }
            }
            REQUEST_CONTACT -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contactSwitch.isChecked = true
                    contactSwitch.isEnabled = false
                } else {
                    contactSwitch.isChecked = false
                    contactSwitch.isEnabled = true
                }
            }
            REQUEST_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationSwitch.isChecked = true
                    locationSwitch.isEnabled = false
                } else {
                    locationSwitch.isChecked = false
                    locationSwitch.isEnabled = true
                }
            }
        }
    }

    // Each request code belongs to exactly one switch. The codes must stay distinct, or
    // onRequestPermissionsResult would update the wrong switch.
    companion object {
        const val REQUEST_CAMERA = 1001
        const val REQUEST_SHORTAGE = 1002
        const val REQUEST_MIC = 1003
        const val REQUEST_CONTACT = 1004
        const val REQUEST_LOCATION = 1005
    }
}
