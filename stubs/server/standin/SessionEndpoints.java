/* Part of the API server stand-in (see ApiServer): the endpoints of login, third-party sign-in and new users (timestamp is common): login, oauthlogin/*, create, my_info. */
package standin;

class SessionEndpoints implements ApiServer.Endpoints {

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        return null;
    }
}
