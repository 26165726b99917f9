package com.rx.mvp.http.api;

import com.evrabex.property.AppCase;

import org.junit.Test;

import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserApiTest extends AppCase {

    @Test
    public void updatePersonInfoSendsOnlyTheGivenFields() {
        UserApi api = UserApi.getInstance();
        assertTrue(api.userLogin("13800000003", "Manager88").blockingFirst().isSuccess());
        State.StaffUser user = server.state().userById("U1003");

        assertTrue(api.updatePersonInfo("U1003", null, null, 1).blockingFirst().isSuccess());
        assertEquals("王经理", user.name);
        assertEquals(1, user.sex);

        // Sex -1 is left out: the server would refuse it.
        assertTrue(api.updatePersonInfo("U1003", "王总", null, -1).blockingFirst().isSuccess());
        assertEquals("王总", user.name);
        assertEquals(1, user.sex);
        assertEquals("", user.avatar);
    }
}
