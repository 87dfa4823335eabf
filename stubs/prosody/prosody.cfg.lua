-- Config for Debian's prosody, the chat's real XMPP server here (virtual host im.example, 127.0.0.1 only); start it from the project root.
daemonize = false
run_as_root = true
-- data_path is relative to the directory prosody starts in (the project root; target/ must exist), pidfile to data_path
data_path = "target"
pidfile = "prosody.pid"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true
modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "offline", "posix" }

VirtualHost "im.example"
