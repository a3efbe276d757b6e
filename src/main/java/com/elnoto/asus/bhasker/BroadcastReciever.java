package com.elnoto.asus.bhasker;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class BroadcastReciever extends FirebaseInstanceIdService {
    @Override
    public void a() {
        // Base handling runs first, then b() on the k() instance.
        super.a();
        com.google.firebase.iid.FirebaseInstanceId.k().b();
    }

}
