// Stand-in for the app's back office: the servers it calls (backoffice.example,
// backoffice.clinic.example, backoffice.app.example, backend.example, images.example,
// assets.example) cannot be had here. Used by the tests and the start command.
// It answers from data.json and what it is sent, and keeps users, codes, registrations and
// reported calls in memory. Settings: BACKOFFICE_HOST (127.0.0.1), BACKOFFICE_HTTPS_PORT (443),
// BACKOFFICE_HTTP_PORT (80), BACKOFFICE_APP_VERSION ("1.0"), BACKOFFICE_OUTBOX (outbox.txt here: "mobileno code" per sent code),
// BACKOFFICE_REFERRALS (referrals.txt here: "userId contactNo" per added referral).
'use strict';
const fs = require('fs');
const path = require('path');
const http = require('http');
const https = require('https');
const crypto = require('crypto');

const file = (name) => fs.readFileSync(path.join(__dirname, name));
const data = JSON.parse(file('data.json'));
const env = process.env;
const APP_VERSION = env.BACKOFFICE_APP_VERSION || '1.0';
const OUTBOX = env.BACKOFFICE_OUTBOX || path.join(__dirname, 'outbox.txt');
const REFERRALS = env.BACKOFFICE_REFERRALS || path.join(__dirname, 'referrals.txt');
const PLAY_ICON = 'http://assets.example/play.png';
const HOST = env.BACKOFFICE_HOST || '127.0.0.1';
const NEARBY_KM = 50;
const IMAGE = file('image.png');

const users = data.users.map((u) => ({ ...u }));
const accounts = data.accounts.map((a) => ({ ...a }));
const codes = new Map(); // mobileno -> last code sent
const providers = []; // registered through the partner API, with their beds
const calls = []; // reported calls
let nextProviderId = 101;

const str = (v) => (v == null ? '' : String(v).trim());
const fail = (message) => ({ success: false, message });

// A specialist sits at a hospital: its name, address, place and city come from there.
const specialists = data.specialists.map((s) => {
  const h = data.hospitals.find((x) => x.hospital_id === s.hospital_id);
  return { ...s, hospital_name: h.name, address: h.address, latitude: h.latitude, longitude: h.longitude, city_id: h.city_id };
});
const SPECIALIST_ROLE_ID = '4';
const modules = {
  Hospital: { list: data.hospitals, filter: 'dept_ids', body: 'dept_id', moduleKey: 'hospital_module_id', moduleId: '1' },
  Ambulance: { list: data.ambulances, filter: 'ambulance_type_id', body: 'ambulance_type_id', moduleKey: 'ambulance_module_id', moduleId: '2' },
  Diagnostic: { list: data.diagnostics, filter: 'dept_ids', body: 'dept_id', moduleKey: 'diagnostic_module_id', moduleId: '3' },
  Specialist: { list: specialists, filter: 'speciality_id', body: 'speciality_id' },
  Medical: { list: data.medicals, moduleKey: 'medical_module_id', moduleId: '5' },
};
const INTERNAL = ['city_id', 'dept_ids', 'ambulance_type_id', 'speciality_id', 'costs', 'tests'];

function km(lat1, lon1, lat2, lon2) {
  const rad = (d) => (d * Math.PI) / 180;
  const a = Math.sin(rad(lat2 - lat1) / 2) ** 2 +
    Math.cos(rad(lat1)) * Math.cos(rad(lat2)) * Math.sin(rad(lon2 - lon1) / 2) ** 2;
  return 2 * 6371 * Math.asin(Math.sqrt(a));
}

// Entries of a module, narrowed by the department, type or speciality id when one is given.
function entriesOf(mod, filterId) {
  const m = modules[mod];
  const id = str(filterId);
  return m.list.filter((e) => !m.filter || !id || [].concat(e[m.filter]).includes(id));
}

function item(mod, e, distance) {
  const out = Object.fromEntries(Object.entries(e).filter(([k]) => !INTERNAL.includes(k)));
  if (modules[mod].moduleKey) out[modules[mod].moduleKey] = modules[mod].moduleId;
  return { ...out, distance };
}

const listReply = (result, extra = {}) => ({
  success: true, message: result.length ? 'Records found' : 'No record found', play_icon_url: PLAY_ICON, ...extra, result,
});

const label = (e) => e.name || `${e.first_name} ${e.last_name}`;

// getLocal*: entries within NEARBY_KM of the posted place, nearest first. getCity*: the city's entries.
function list(mod, local, b) {
  const lat = parseFloat(b.latitude);
  const lon = parseFloat(b.longitude);
  const hasPlace = Number.isFinite(lat) && Number.isFinite(lon);
  if (local && !hasPlace) return fail('latitude and longitude are needed');
  if (!local && !str(b.city_id)) return fail('city_id is needed');
  let rows = entriesOf(mod, b[modules[mod].body])
    .filter((e) => local || e.city_id === str(b.city_id))
    .map((e) => ({ e, d: hasPlace ? km(lat, lon, +e.latitude, +e.longitude) : null }));
  rows = local ? rows.filter((r) => r.d <= NEARBY_KM).sort((x, y) => x.d - y.d)
    : rows.sort((x, y) => label(x.e).localeCompare(label(y.e)));
  const result = rows.map((r) => item(mod, r.e, r.d == null ? '' : `${r.d.toFixed(1)} km`));
  return listReply(result, mod === 'Specialist' ? { role_id: SPECIALIST_ROLE_ID } : {});
}

const LISTS = {
  getLocalHospital: ['Hospital', true], getCityHospital: ['Hospital', false],
  getLocalAmbulance: ['Ambulance', true], getCityAmbulance: ['Ambulance', false],
  getLocalDiagnostic: ['Diagnostic', true], getCityDiagnostic: ['Diagnostic', false],
  getLocalSpecialist: ['Specialist', true], getCitySpecialist: ['Specialist', false],
  getLocalMedical: ['Medical', true], getCityMedical: ['Medical', false],
};

function service(b) {
  if (LISTS[b.action]) return list(...LISTS[b.action], b);
  switch (b.action) {
    case 'getHospitalDepartment': return listReply(data.hospital_departments);
    case 'getDignosticDepartment': return listReply(data.diagnostic_departments);
    case 'showSpecialtyType': return listReply(data.specialities);
    case 'getAppVersion': return { success: true, message: 'Current version', result: APP_VERSION };
    case 'getCityList': {
      if (!modules[b.module]) return fail('Unknown module');
      const ids = new Set(entriesOf(b.module, b.filter_id).map((e) => e.city_id));
      return listReply(data.cities.filter((c) => ids.has(c.id)).map(({ id, name }) => ({ id, name })));
    }
    case 'getAmbulanceCost': {
      if (!str(b.ambulance_id)) return fail('ambulance_id is needed');
      const a = entriesOf('Ambulance', b.ambulance_type_id).find((x) => x.ambulance_id === str(b.ambulance_id));
      return listReply(a ? a.costs : []);
    }
    case 'getDiagnosticTests': {
      if (!str(b.diagnostic_id)) return fail('diagnostic_id is needed');
      const c = data.diagnostics.find((x) => x.diagnostic_id === str(b.diagnostic_id));
      return listReply(c ? c.tests.map((t) => ({
        cost_id: t.cost_id,
        test_name: t.test_name,
        department_name: data.diagnostic_departments.find((d) => d.id === t.dept_id).name,
        actual_cost: t.actual_cost,
        discount_cost: String(Math.round((+t.actual_cost * (100 - +c.discount)) / 100)),
      })) : []);
    }
    case 'addUserCallAction': {
      if (!str(b.module_id) || !str(b.module_type_id)) return fail('module_id and module_type_id are needed');
      calls.push({ kind: 'user', module_id: str(b.module_id), module_type_id: str(b.module_type_id),
        user_id: str(b.user_id), device_id: str(b.device_id), lang_code: str(b.lang_code), time: new Date().toISOString() });
      return { success: true, message: 'Call recorded' };
    }
    default: return fail('Unknown action');
  }
}

// The last code sent to a number is good once.
function takeCode(mobileno, otp) {
  const ok = codes.has(mobileno) && codes.get(mobileno) === str(otp);
  if (ok) codes.delete(mobileno);
  return ok;
}

const userReply = (message, u) => ({ success: true, message, result: { userId: u.user_id, user_id: u.user_id, mobileno: u.mobileno } });

function authentication(b) {
  const mobileno = str(b.mobileno);
  if (!mobileno) return fail('Mobile number is needed');
  const user = users.find((u) => u.mobileno === mobileno);
  switch (b.action) {
    case 'login': return user ? userReply('Login successful', user) : fail('Mobile number is not registered');
    case 'sendOTP': {
      const code = String(crypto.randomInt(1000, 10000));
      codes.set(mobileno, code);
      fs.appendFileSync(OUTBOX, `${mobileno} ${code}\n`);
      return { success: true, message: 'OTP sent' };
    }
    case 'verifyOTP': return takeCode(mobileno, b.otp) ? { success: true, message: 'OTP verified' } : fail('Invalid OTP');
    case 'addNewUser': {
      if (user) return userReply('User already registered', user);
      const u = { user_id: String(Math.max(0, ...users.map((x) => +x.user_id)) + 1), mobileno, deviceId: str(b.deviceId) };
      users.push(u);
      return userReply('User registered', u);
    }
    default: return fail('Unknown action');
  }
}

const LOGINS = {
  'AdminLogin.php': 'admin', 'HospitalLogin.php': 'hospital', 'MedicalLogin.php': 'medical',
  'DignoLogin.php': 'diagnostic', 'AmbuLogin.php': 'ambulance',
};
const REGISTRATIONS = {
  'register_hospital.php': { kind: 'hospital', name: 'name', username: 'HospiUserName1', password: 'Hospipassword1' },
  'register_ambulance.php': { kind: 'ambulance', name: 'providerName' },
  'medical_registration.php': { kind: 'medical', name: 'med_name', username: 'med_username', password: 'med_pass' },
};

function partner(name, f) {
  if (LOGINS[name]) {
    const ok = accounts.some((a) => a.kind === LOGINS[name] && a.username === str(f.username) && a.password === str(f.password));
    return ok ? { status: '1', message: 'Login successful' } : { status: '0', message: 'Invalid username or password' };
  }
  const reg = REGISTRATIONS[name];
  if (reg) {
    if (!str(f[reg.name])) return { success: '0', message: 'Name is needed' };
    const hospi_id = String(nextProviderId++);
    providers.push({ hospi_id, kind: reg.kind, fields: { ...f }, beds: [] });
    if (reg.username && str(f[reg.username]) && str(f[reg.password])) {
      accounts.push({ kind: reg.kind, username: str(f[reg.username]), password: str(f[reg.password]) });
    }
    return { success: '1', message: 'Registered successfully', hospi_id };
  }
  switch (name) {
    case 'app_bed_registration.php': {
      const p = providers.find((x) => x.kind === 'hospital' && x.hospi_id === str(f.hospi_id));
      if (!p) return { success: '0', message: 'Unknown hospital' };
      p.beds.push({ ...f });
      return { success: '1', message: 'Beds registered' };
    }
    case 'add_referral.php': {
      // Plain text: the app compares the whole reply with "1".
      const contactNo = str(f.contactNo);
      const userId = str(f.userId);
      if (!users.some((u) => u.mobileno === contactNo) || !users.some((u) => u.user_id === userId)) return '0';
      fs.appendFileSync(REFERRALS, `${userId} ${contactNo}\n`);
      return '1';
    }
    case 'verifyOtp.php':
      return takeCode(str(f.mobileno), f.otp) ? { type: 'success', message: 'OTP verified' } : { type: 'error', message: 'Invalid OTP' };
    case 'record_hospital_call.php':
    case 'record_ambulance_call.php': {
      const kind = name.split('_')[1];
      if (!str(f[`${kind}_id`])) return { success: '0', message: `${kind}_id is needed` };
      calls.push({ kind, id: str(f[`${kind}_id`]), device_id: str(f.device_id), time: new Date().toISOString() });
      return { success: '1', message: 'Call recorded' };
    }
    default: return null;
  }
}

function route(method, pathname, body) {
  if (method !== 'POST') return null;
  if (pathname === '/admin/service_live_v2.php') return service(body);
  if (pathname === '/admin/authentication.php') return authentication(body);
  if (pathname.startsWith('/partner/app/')) return partner(pathname.slice('/partner/app/'.length), body);
  return null;
}

function handle(req, res) {
  let raw = '';
  req.setEncoding('utf8');
  req.on('data', (c) => { raw += c; });
  req.on('end', () => {
    if (req.method === 'GET') {
      res.writeHead(200, { 'Content-Type': 'image/png', 'Content-Length': IMAGE.length });
      return res.end(IMAGE);
    }
    let status = 200;
    let reply;
    try {
      const body = raw.trim().startsWith('{') ? JSON.parse(raw) : Object.fromEntries(new URLSearchParams(raw));
      reply = route(req.method, new URL(req.url, 'http://localhost').pathname, body);
      if (!reply) [status, reply] = [404, fail('Not found')];
    } catch (e) {
      [status, reply] = [400, fail('Bad request')];
    }
    const text = typeof reply === 'string' ? reply : JSON.stringify(reply);
    const type = typeof reply === 'string' ? 'text/plain' : 'application/json';
    res.writeHead(status, { 'Content-Type': `${type}; charset=utf-8`, 'Content-Length': Buffer.byteLength(text) });
    res.end(text);
  });
}

let waiting = 2;
const listening = () => { if (--waiting === 0) console.log('backoffice listening'); };
https.createServer({ key: file('key.pem'), cert: file('cert.pem') }, handle)
  .listen(+(env.BACKOFFICE_HTTPS_PORT || 443), HOST, listening);
http.createServer(handle).listen(+(env.BACKOFFICE_HTTP_PORT || 80), HOST, listening);
