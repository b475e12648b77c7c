-- Prosody config for the IM tests: 127.0.0.1 only, one VirtualHost "localhost", TLS offered with the certificate that
-- .ci/run makes in "certs" (not required: the tests' plain Smack peers log in without it), a MUC component, no s2s.
-- Relative paths resolve against the working directory: .ci/run copies this file to a temp dir and runs prosody there,
-- with stubs/prosody/ (the product server's handling of group receipts) copied to its "plugins" folder; prosody loads
-- modules after it has moved into data_path, so plugin_paths is taken from there.
run_as_root = true
daemonize = false
pidfile = "prosody.pid"
data_path = "data"
plugin_paths = { "../plugins" }
certificates = "certs"
log = { { levels = { min = "info" }, to = "file", filename = "prosody.log" } }

interfaces = { "127.0.0.1" }
local_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
http_ports = { }
https_ports = { }
admin_interfaces = { }

modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "presence", "message", "iq", "offline" }
modules_disabled = { "s2s", "posix", "http", "admin_shell" }

authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false

VirtualHost "localhost"

Component "conference.localhost" "muc"
    modules_enabled = { "muc_feedback_receipts" }
