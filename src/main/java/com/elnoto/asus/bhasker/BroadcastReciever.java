package com.elnoto.asus.bhasker;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class BroadcastReciever extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Base handling runs first, then the current instance token is read.
        super.onTokenRefresh();
        com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
    }

}
