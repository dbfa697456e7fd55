/*
 * Builds the settings page from fragment_info_settings. It shows the stored login name, opens
 * MyAddressMgr, sends a password change and asks the host activity to close on exit. The Context
 * comes first from newInstance and is replaced in onAttach. The host must implement
 * OnFragmentInteractionListener, or attach throws. The two password fields stay as members because
 * the outcome is handled later, outside onCreateView, and a success clears them.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.common.DataManagement;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.calnevel.serverInterface.LoginService;

/**
 * Settings tab: the login name, the address book, a change of password and the exit. The password
 * reply arrives through MainPage calling showModifyPasswordResult.
 */
public class InfoSettings extends Fragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Set in newInstance and again in onAttach, so once the fragment is attached, views and toasts
     * use the attached Context.
     */
    private Context _context;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Kept so showModifyPasswordResult can clear them. They are null until onCreateView has run.
     */
    EditText etOldPassword = null;
    EditText etNewPassword = null;

    public InfoSettings() {
        // Required empty public constructor
    }

    public static InfoSettings newInstance(Context cxt, String param1) {
        InfoSettings fragment = new InfoSettings();
        Bundle args = new Bundle();
        // param1 goes into the arguments bundle, which survives recreation of the fragment.
        // _context does not survive and stays null until onAttach.
        args.putString(ARG_PARAM1, param1);
        fragment._context = cxt;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_settings, container, false);
        TextView tvLoginName = view.findViewById(R.id.tvLoginName);
        tvLoginName.setText(DataManagement.getInstance(_context).getCurrentLoginName());
        etOldPassword = view.findViewById(R.id.etOldPassword);
        etNewPassword = view.findViewById(R.id.etNewPassword);

        view.findViewById(R.id.tvMyAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(_context, MyAddressMgr.class));
            }
        });
        view.findViewById(R.id.btnModifyPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = etOldPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                // The old password is checked first, so when both fields are empty only the
                // old-password prompt shows. No request is sent until both fields are filled.
                if (oldPassword.isEmpty()) {
                    Toast.makeText(_context, "请输入原密码", Toast.LENGTH_SHORT).show();
                } else if (newPassword.isEmpty()) {
                    Toast.makeText(_context, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing here waits for the reply, whose outcome is shown in
                    // showModifyPasswordResult. The stored user id is cast to int for the call.
                    LoginService.ModifyPassword((int) DataManagement.getInstance(_context).getCurrentUserId(),
                            oldPassword, newPassword);
                }
            }
        });
        view.findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is null after onDetach, so a tap at that point does nothing.
                if (mListener != null) {
                    mListener.finishMainPage();
                }
            }
        });
        return view;
    }

    /**
     * Shows the outcome of LoginService.ModifyPassword; its flag tells a failed request apart.
     */
    public void showModifyPasswordResult(JsonSubmitResult ret) {
        // The flag is checked first, so a request marked modify_password_error shows the
        // connection toast whatever its result code. Otherwise resultCode 1 clears both fields and
        // shows success, and any other code shows the server's resultDesc.
        if (ret.getFlag().equals("modify_password_error")) {
            Toast.makeText(_context, "连不上服务器", Toast.LENGTH_LONG).show();
        } else if (ret.getResultCode() == 1) {
            etOldPassword.setText("");
            etNewPassword.setText("");
            Toast.makeText(_context, "密码修改成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(_context, "密码修改失败:" + ret.getResultDesc(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        // Throwing here makes a host without the interface fail on attach, not later when the exit
        // button is tapped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
